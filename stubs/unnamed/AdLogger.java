// Stand-in for the ad service's logger (Google Mobile Ads, not served here): errors go to the Android log.
package unnamed;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
