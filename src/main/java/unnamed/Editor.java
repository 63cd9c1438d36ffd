package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One layer of the poster (a text or a picture). The matrix places the layer's own box, 0..width
 * by 0..height, on the StickerView; the TextData or StickerData keeps the layer's properties for
 * undo, duplication and saving.
 */
public abstract class Editor {

    /**
     * setMatrix copies into this instance rather than replacing it, so a held reference sees later
     * changes.
     */
    public final Matrix matrix = new Matrix();
    public int id;
    public int layerIndex;
    public boolean visible = true;
    public boolean locked;
    public float positionX, positionY, originX, originY;
    public Drawable alphaSource;
    public TextData textData;
    public StickerData stickerData;

    private final float[] matrixValues = new float[9];

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract Editor setDrawable(Drawable drawable);

    public abstract Editor setAlpha(int alpha);

    public void release() {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Editor setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public int getStickerId() {
        return id;
    }

    public void setStickerId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return id;
    }

    public TextData getTextData() {
        return textData;
    }

    public void setTextData(TextData textData) {
        this.textData = textData;
    }

    public StickerData getStickerData() {
        return stickerData;
    }

    public void setStickerData(StickerData stickerData) {
        this.stickerData = stickerData;
    }

    /** The properties the font page highlights: the layer's TextData. */
    public TextData getSelectedItem() {
        return textData;
    }

    /** The text of a text layer; null for other layers. */
    public String getTextContent() {
        return null;
    }

    /** The layer the zoom page scales: the layer itself. */
    public Editor getZoomTarget() {
        return this;
    }

    public Drawable getAlphaSource() {
        return alphaSource;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public void setOriginX(float originX) {
        this.originX = originX;
    }

    public void setOriginY(float originY) {
        this.originY = originY;
    }

    /** The translation of the matrix: where the box's top-left corner sits when unrotated. */
    public float[] getPosition() {
        matrix.getValues(matrixValues);
        return new float[]{matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]};
    }

    /** The matrix as its nine values, comma separated. */
    public String getTransform() {
        matrix.getValues(matrixValues);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            sb.append(i == 0 ? "" : ",").append(matrixValues[i]);
        }
        return sb.toString();
    }

    public float getScale() {
        matrix.getValues(matrixValues);
        // Length of the matrix's first column, which ignores rotation. Example: scale 2 rotated
        // 90° has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    /** Sets the matrix's scale to the given one, scaling about the origin. */
    public void setScale(float scale) {
        float current = getScale();
        // A zero scale has no ratio to rescale by, so the matrix is left unchanged.
        if (current != 0f) {
            // postScale works about the view origin, so the translation scales too and the layer
            // moves toward or away from (0,0).
            matrix.postScale(scale / current, scale / current);
        }
    }

    public float getRotation() {
        return getRotationFromMatrix(matrix);
    }

    public float getRotationFromMatrix(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        // Result is in -180..180 degrees. Example: a 90° rotation has MSKEW_X = -s and MSCALE_X =
        // 0; atan2 gives -90, and negation gives 90.
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    /** The centre of the layer's own box, before the matrix. */
    public PointF getCenterPoint() {
        // In the box's own coordinates; calcCenter maps it onto the view.
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** Writes the centre of the layer as placed on the view into dst. */
    public void calcCenter(PointF dst, float[] mappedPoints, float[] src) {
        PointF center = getCenterPoint();
        src[0] = center.x;
        src[1] = center.y;
        matrix.mapPoints(mappedPoints, src);
        dst.set(mappedPoints[0], mappedPoints[1]);
    }

    /** The box's corners: left-top, right-top, left-bottom, right-bottom. */
    public void computeCorners(float[] dst) {
        float w = getWidth();
        float h = getHeight();
        dst[0] = 0f; dst[1] = 0f;
        dst[2] = w; dst[3] = 0f;
        dst[4] = 0f; dst[5] = h;
        dst[6] = w; dst[7] = h;
    }

    public void mapCorners(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    /** The rectangle on the view that holds the placed layer. */
    public RectF getBounds() {
        float[] corners = new float[8];
        float[] mapped = new float[8];
        computeCorners(corners);
        mapCorners(mapped, corners);
        // Starts at the first mapped corner and takes in the other three, giving axis-aligned
        // bounds for a rotated box.
        RectF bounds = new RectF(mapped[0], mapped[1], mapped[0], mapped[1]);
        for (int i = 2; i < 8; i += 2) {
            bounds.union(mapped[i], mapped[i + 1]);
        }
        return bounds;
    }

    /** Whether a point on the view falls inside the placed (possibly rotated) box. */
    public boolean containsPoint(float[] point) {
        // Maps the point back into the box's own coordinates, which accounts for rotation and skew
        // exactly.
        Matrix inverse = new Matrix();
        // A non-invertible matrix, such as a zero scale, contains no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] local = new float[2];
        inverse.mapPoints(local, point);
        // point needs at least two floats, and points on an edge count as inside.
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }
}
