package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Zoom page: a slider for the target's size (10%..300%). The host's ZoomListener has no method
 * for it, so the target's matrix is scaled about its centre here, the scale is kept in its
 * TextData and the canvas is redrawn.
 */
public class ZoomFragment extends Fragment {
    public ZoomListener listener;
    public Editor editor;
    public SeekBar seekBar;

    /**
     * Marks the host of the zoom page; the page itself scales its target.
     */
    public interface ZoomListener {
    }

    public void setZoomTarget(Editor editor) {
        this.editor = editor;
        if (seekBar != null && editor != null) {
            seekBar.setProgress(Math.round(matrixScale(editor.getMatrix()) * 100) - 10);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZoomListener) {
            listener = (ZoomListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.seek_label_id)).setText(R.string.tool_zoom);
        seekBar = view.findViewById(R.id.seek_value_id);
        seekBar.setMax(290);
        setZoomTarget(editor);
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
        if (editor == null) {
            return;
        }
        Matrix matrix = new Matrix(editor.getMatrix());
        float factor = (progress + 10) / 100f / matrixScale(matrix);
        float[] centre = {editor.getWidth() / 2f, editor.getHeight() / 2f};
        matrix.mapPoints(centre);
        matrix.postScale(factor, factor, centre[0], centre[1]);
        editor.setMatrix(matrix);
        if (editor.getTextData() != null) {
            editor.getTextData().setScale((progress + 10) / 100f);
        }
        EditFragment.redrawCanvas(this);
    }

    public static float matrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
