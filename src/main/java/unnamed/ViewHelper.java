package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

/** Small view helpers of the poster screens. */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static boolean isLaidOut(View view) {
        // True only once the view has been through a layout since it was attached.
        return ViewCompat.isLaidOut(view);
    }

    public static void setTitle(ActionBar actionBar, String title) {
        // Screens without an action bar pass null, and the title is then dropped.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /** Pads the screen's root by the system bars' insets, so its content stays clear of them. */
    public static void applyStyle(ViewGroup root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }
}
