/*
 * Turns holding a view into repeated clicks: ACTION_DOWN presses the view, clicks once and
 * schedules handlerRunnable after initialInterval; the runnable reschedules itself every
 * normalInterval while touchedView stays pressed; ACTION_UP or ACTION_CANCEL removes the pending
 * runnable, unpresses the view and clicks once more. With 400 and 100, a held view clicks at 0,
 * 400, 500, 600 ms and so on, then once on release.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * While a view is held, calls back at once, again after initialInterval ms and then every
 * normalInterval ms; on release calls back once more with the view no longer pressed.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    /**
     * The view being held, or null after release; the runnable checks it so a tick that still
     * fires after release does nothing.
     */
    private View touchedView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchedView != null && touchedView.isPressed()) {
                // Posted before the click, so the time the click itself takes is not added to the
                // interval.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(touchedView);
            }
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a tick left over from an earlier press, so only one chain of repeats runs
                // at a time.
                handler.removeCallbacks(handlerRunnable);
                touchedView = view;
                view.setPressed(true);
                handler.postDelayed(handlerRunnable, initialInterval);
                clickListener.onClick(view);
                // Returning true claims the gesture, so this listener also receives the later up
                // or cancel event.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                view.setPressed(false);
                touchedView = null;
                clickListener.onClick(view);
                return true;
        }
        return false;
    }
}
