/*
 * Draws a single filled circle, near-white with alpha 230, centred in the view, with a radius and
 * blur that can be changed at runtime. The bounds field is set on the first size change, so
 * nothing is drawn before layout. Every setter invalidates the view to trigger a redraw.
 */
package free.flyermaker.postermaker.withnameandimage.View_FPM;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RadiusIndicator_fpm extends View {

    public float radius;
    public Rect bounds=null;
    public Paint paint= new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadiusIndicator_fpm(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.radius = 5.0f;
        this.paint.setColor(Color.argb(230, 255, 255, 255));

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so events do not reach views beneath the
                // indicator.
                return true;
            }
        });
       // Software rendering is used because BlurMaskFilter is not applied under hardware
       // acceleration.
       setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * draws a circle with the current radius in the middle of the view
     **/
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bounds != null) {
            canvas.drawCircle(this.getWidth() * 0.5f, this.getHeight() * 0.5f, this.radius, this.paint);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds = new Rect(0, 0, w, h);
    }

    public void setBlur(int blurRadius) {
        // Zero clears the mask filter; any other value blurs the circle edge by that many pixels.
        this.paint.setMaskFilter(blurRadius != 0 ? new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }
}
