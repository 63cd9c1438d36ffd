package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Opacity page: a slider for the text's opacity (0..255) that goes to the host's OpacityListener.
 */
public class OpacityFragment extends Fragment {
    public OpacityListener listener;
    public Editor editor;
    public SeekBar seekBar;

    public interface OpacityListener {
        void onOpacityChanged(int opacity);
    }

    public void setOpacityTarget(Editor editor) {
        this.editor = editor;
        if (seekBar != null && editor instanceof TextSticker) {
            seekBar.setProgress(((TextSticker) editor).getOpacity());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OpacityListener) {
            listener = (OpacityListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.seek_label_id)).setText(R.string.tool_opacity);
        seekBar = view.findViewById(R.id.seek_value_id);
        seekBar.setMax(255);
        setOpacityTarget(editor);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void onValueChanged(int progress) {
        listener.onOpacityChanged(progress);
    }
}
