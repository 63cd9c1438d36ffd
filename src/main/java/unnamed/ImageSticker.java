package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture layer: draws its drawable into a width by height box placed by the matrix. Without a
 * size the drawable's own size is used.
 */
public class ImageSticker extends Editor {

    public Drawable drawable;
    public int width;
    public int height;
    public int tintColor = -1;

    public ImageSticker(Drawable drawable) {
        // A drawable without an intrinsic size reports -1 for it, which then becomes the box size.
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public ImageSticker(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // Bounds are set on every draw because setDrawable can swap in a drawable with other
        // bounds while the box stays the same.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /** Replaces the picture; the layer keeps its size and place. */
    @Override
    public ImageSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public ImageSticker setAlpha(int alpha) {
        // The alpha lives on the drawable. A drawable swapped in by setDrawable does not carry it
        // over, and any other user of the same drawable sees it too.
        drawable.setAlpha(alpha);
        return this;
    }

    public void setImageOpacity(int opacity) {
        setAlpha(opacity);
    }

    /** The tint the editor applied to the drawable; -1 means none. */
    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public void release() {
        super.release();
        // After release, draw and setAlpha have no drawable to use.
        drawable = null;
    }
}
