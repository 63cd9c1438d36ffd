/*
 * Static helpers that pair a ViewTreeObserver listener with its observed view in a wrapper object
 * and call attach on it.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeListeners {

  public static void addOnGlobalLayoutListener(View observed,
      ViewTreeObserver.OnGlobalLayoutListener observer) {
    new GlobalLayoutWrapper(observed, observer).attach();
  }

  public static void addOnScrollChangedListener(View observed,
      ViewTreeObserver.OnScrollChangedListener observer) {
    new ScrollChangedWrapper(observed, observer).attach();
  }
}
