// Stand-in for app measurement's event listener (Google Play services measurement, not served here).
package unnamed;

import android.os.Bundle;

/**
 * Told of each measurement event logged in the app.
 */
public interface AppMeasurementListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
