package free.flyermaker.postermaker.withnameandimage.View_FPM;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that ignores all user touch and swipes, so pages change only through code. Page
 * changes scroll over a fixed 350 ms.
 */
public class NonSwipeableViewPager_fpm extends ViewPager {

    public NonSwipeableViewPager_fpm(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        replaceScroller();
    }

    /**
     * replaces the pager's scroller field with a fixed duration scroller
     **/
    public final void replaceScroller() {
        try {
            // This reflects on ViewPager's private scroller field. If the field is absent or has
            // another type, the exception is printed and the default scroller stays in place.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false from both touch methods means the pager neither consumes nor intercepts
        // gestures. Children still receive their touches.
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Scroller that always scrolls over 350 ms with a DecelerateInterpolator
     **/
    public class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is ignored and every scroll always takes 350 ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }

    }
}
