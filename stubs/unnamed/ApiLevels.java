// Stand-in for Play services' platform-version checks (not served here).
package unnamed;

import android.os.Build;

/**
 * Checks of the running platform's API level.
 */
public final class ApiLevels {
    private ApiLevels() {
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
