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
 * Rotation page: a slider for the angle (0..360 degrees) that goes to the host's
 * RotationListener; the angle is also kept in the target's TextData.
 */
public class RotationFragment extends Fragment {
    public RotationListener listener;
    public Editor editor;
    public SeekBar seekBar;

    public interface RotationListener {
        void onRotate(float angle);
    }

    public void setRotationTarget(Editor editor) {
        this.editor = editor;
        if (seekBar != null && editor != null) {
            seekBar.setProgress((Math.round(editor.getRotation()) % 360 + 360) % 360);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RotationListener) {
            listener = (RotationListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.seek_label_id)).setText(R.string.tool_rotate);
        seekBar = view.findViewById(R.id.seek_value_id);
        seekBar.setMax(360);
        setRotationTarget(editor);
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
        listener.onRotate(progress);
        if (editor != null && editor.getTextData() != null) {
            editor.getTextData().setRotation(progress);
        }
    }
}
