package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A path of the mask editor: an erase stroke or a selection outline. It remembers its last point,
 * where a free selection goes on when the finger comes down again.
 */
public class MaskPath {

    /**
     * Every method that adds to the path also sets lastPoint, so getLastPoint always matches the
     * latest point this class put on the path.
     */
    private final Path path = new Path();
    private final PointF lastPoint = new PointF();

    public Path getPath() {
        return path;
    }

    /**
     * Starts a new contour at (x, y) when newContour is set or nothing is drawn yet; otherwise a
     * straight line joins the last point to (x, y), so a free selection goes on where it was left.
     */
    public void moveTo(float x, float y, boolean newContour) {
        if (newContour || path.isEmpty()) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        lastPoint.set(x, y);
    }

    /** A quadratic curve through control (x1, y1) to (x2, y2); the first segment of a stroke starts at its control point when nothing is drawn yet. */
    public void quadTo(float x1, float y1, float x2, float y2, boolean first) {
        // Without this moveTo, a curve on an empty path would start at (0, 0) instead of at the
        // stroke's first point.
        if (first && path.isEmpty()) {
            path.moveTo(x1, y1);
        }
        path.quadTo(x1, y1, x2, y2);
        lastPoint.set(x2, y2);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        lastPoint.set(x, y);
    }

    public void reset() {
        path.reset();
        // After a reset, the next moveTo starts a contour because the path is empty.
        lastPoint.set(0f, 0f);
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    /** The circle inscribed in rect. */
    public void addCircle(RectF rect) {
        path.addOval(rect, Path.Direction.CW);
        lastPoint.set(rect.right, rect.centerY());
    }

    public void addSquare(RectF rect) {
        path.addRect(rect, Path.Direction.CW);
        lastPoint.set(rect.left, rect.top);
    }

    public PointF getLastPoint() {
        // Returns a copy, so callers cannot move the stored point.
        return new PointF(lastPoint.x, lastPoint.y);
    }
}
