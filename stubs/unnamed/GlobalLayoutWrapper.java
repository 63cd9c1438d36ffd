// Stand-in for the ad view's global-layout listener wrapper (Google Mobile Ads internals, not served here).
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Passes the global layouts of a view's tree to an observer, once attached.
 */
public final class GlobalLayoutWrapper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final ViewTreeObserver.OnGlobalLayoutListener observer;

    public GlobalLayoutWrapper(View view, ViewTreeObserver.OnGlobalLayoutListener observer) {
        this.view = view;
        this.observer = observer;
    }

    public void attach() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        observer.onGlobalLayout();
    }
}
