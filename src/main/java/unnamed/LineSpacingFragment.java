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
 * Line spacing page: a slider for the extra line spacing (0..50) that goes to the host's
 * LineSpacingListener; the value is also kept in the target's TextData.
 */
public class LineSpacingFragment extends Fragment {
    public LineSpacingListener listener;
    public Editor editor;
    public SeekBar seekBar;

    public interface LineSpacingListener {
        void onLineSpacingChanged(float lineSpacing);
    }

    public void setLineSpacingTarget(Editor editor) {
        this.editor = editor;
        if (seekBar != null && editor instanceof TextSticker) {
            seekBar.setProgress(Math.round(((TextSticker) editor).getLineSpacingExtra()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LineSpacingListener) {
            listener = (LineSpacingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.seek_label_id)).setText(R.string.tool_line_spacing);
        seekBar = view.findViewById(R.id.seek_value_id);
        seekBar.setMax(50);
        setLineSpacingTarget(editor);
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
        listener.onLineSpacingChanged(progress);
        if (editor != null && editor.getTextData() != null) {
            editor.getTextData().setLineSpacingExtra(progress);
        }
    }
}
