package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import free.xiaopo.flying.sticker.StickerView;

/**
 * A corner button of the selected layer. The StickerView places it on a corner (position 0 to 3:
 * left-top, right-top, left-bottom, right-bottom) and hands the touches on it to its event.
 */
public class StickerIcon {

    /** What a corner button does with the touch that started on it. */
    public interface IconEvent {
        void onActionDown(StickerView stickerView, MotionEvent event);

        void onActionMove(StickerView stickerView, MotionEvent event);

        void onActionUp(StickerView stickerView, MotionEvent event);
    }

    public final Drawable drawable;
    public final int position;
    /**
     * The matrix maps the drawable's own box, 0,0 to width,height, onto the canvas. draw applies
     * it as it stands, so the caller keeps it current.
     */
    public final Matrix matrix = new Matrix();
    /**
     * The disc is drawn here, apart from the matrix. Both must move together, or the disc and the
     * icon come apart.
     */
    public float centerX, centerY;
    public IconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getPosition() {
        return position;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        // This is -1 for a drawable with no intrinsic size.
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Half the larger side: a 48 by 32 icon gives 24.
     */
    public float getRadius() {
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /** A disc in the paint's colour under the icon, then the icon placed by its matrix. */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, getRadius(), paint);
        // save and restore keep the matrix off everything drawn afterwards.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    public void onTouchDown(StickerView stickerView, MotionEvent event) {
        // With no event set, the touch is dropped.
        if (iconEvent != null) iconEvent.onActionDown(stickerView, event);
    }

    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionMove(stickerView, event);
    }

    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionUp(stickerView, event);
    }
}
