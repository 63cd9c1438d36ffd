package free.flyermaker.postermaker.withnameandimage.Utility_FPM;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children show only where its mask drawable is opaque: the children are drawn into
 * a layer and the mask, stretched over the frame, is drawn over them with DST_IN.
 */
public class MaskableFrameLayout_fpm extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Drawable mask;

    public MaskableFrameLayout_fpm(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout_fpm(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With DST_IN the children already drawn are kept only where the mask has alpha, scaled by
        // that alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable drawable) {
        mask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no mask the children are drawn directly, without the cost of an offscreen layer.
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // This layer isolates the children, so DST_IN clips only them and not what the parent drew
        // beneath.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask goes into its own layer with maskPaint. Its alpha is composited with DST_IN
        // when that layer is restored.
        int maskLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        // The bounds are set on every draw so the mask follows size changes of the frame.
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        // The mask layer must be restored first, so the clipped children then merge back onto the
        // canvas.
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(layer);
    }
}
