package unnamed;

import android.graphics.RectF;

/**
 * One erase or restore gesture: its path in view coordinates, its width and blur, and the image
 * rect it was drawn over (MaskEditorView.drawMask scales the path from that rect to the current one).
 */
public class MaskStroke {

    public final int blur;
    /**
     * The reference is final, but the RectF it holds can still be changed.
     */
    public final RectF sourceRect;
    private final float strokeWidth;
    private final boolean filled;
    /**
     * Each stroke owns its path, which starts empty, so the stroke's first quadTo with first set
     * begins at its own point.
     */
    private final MaskPath path = new MaskPath();

    public MaskStroke(float strokeWidth, boolean filled, int blur, RectF sourceRect) {
        this.strokeWidth = strokeWidth;
        this.filled = filled;
        this.blur = blur;
        // A copy: the view's image rect is grown and shrunk in place while a selection is dragged.
        this.sourceRect = new RectF(sourceRect);
    }

    public boolean isFilled() {
        return filled;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public MaskPath getPath() {
        return path;
    }

    /**
     * Called before the path grows. A stroke keeps nothing derived from its path (drawMask draws the
     * live path each time), so there is nothing to drop.
     */
    public void invalidateCache() {
    }

    /** Ends the stroke with a line to (x, y); a tap without moves leaves a round dot there. */
    public void finish(float x, float y) {
        path.lineTo(x, y);
    }
}
