package unnamed;

import android.graphics.Matrix;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Zoom page: a slider for the target's size (10%..300%). The host's ZoomListener has no method
 * for it, so the target's matrix is scaled about its centre here, the scale is kept in its
 * TextData and the canvas is redrawn.
 */
public class ZoomFragment extends SeekBarPageFragment<ZoomFragment.ZoomListener> {
    /**
     * Marks the host of the zoom page; the page itself scales its target.
     */
    public interface ZoomListener {
    }

    public ZoomFragment() {
        // The slider runs from 0 to 290. The offset of 10 maps that range to 10%..300%.
        super(ZoomListener.class, R.string.tool_zoom, 290);
    }

    public void setZoomTarget(Editor editor) {
        setTarget(editor);
    }

    @Override
    protected Integer valueOf(Editor editor) {
        // This is the inverse of onValueChanged. A matrix scale of 1.5 gives round(150) - 10 =
        // 140.
        return Math.round(matrixScale(editor.getMatrix()) * 100) - 10;
    }

    @Override
    public void onValueChanged(int progress) {
        if (editor == null) {
            return;
        }
        Matrix matrix = new Matrix(editor.getMatrix());
        // The factor is relative to the current scale. At scale 2 and progress 90: (90 + 10) / 100
        // / 2 = 0.5.
        float factor = (progress + 10) / 100f / matrixScale(matrix);
        float[] centre = {editor.getWidth() / 2f, editor.getHeight() / 2f};
        // The target's centre is mapped into canvas coordinates, so scaling about it keeps the
        // target in place.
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
        // This is the length of the matrix's first column, which is the x scale whatever the
        // rotation. For example, 0.6 and 0.8 give 1.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
