// Stand-in for the ad view's scroll-changed listener wrapper (Google Mobile Ads internals, not served here).
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Passes the scroll changes of a view's tree to an observer, once attached.
 */
public final class ScrollChangedWrapper implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;
    public final ViewTreeObserver.OnScrollChangedListener observer;

    public ScrollChangedWrapper(View view, ViewTreeObserver.OnScrollChangedListener observer) {
        this.view = view;
        this.observer = observer;
    }

    public void attach() {
        view.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        observer.onScrollChanged();
    }
}
