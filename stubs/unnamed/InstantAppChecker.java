// Stand-in for Play services' instant-app check (InstantApps, not served here).
package unnamed;

import android.content.Context;

/**
 * Tells whether this app runs as an instant app. The package manager answers that from Oreo on;
 * before Oreo no instant-app runtime is known here, so the answer is false.
 */
public final class InstantAppChecker {
    private InstantAppChecker() {
    }

    public static boolean isInstantApp(Context context) {
        return ApiLevels.isAtLeastOreo() && context.getPackageManager().isInstantApp();
    }
}
