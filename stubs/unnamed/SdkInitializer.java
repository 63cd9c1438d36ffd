// Stand-in for the ad SDKs' start (MobileAds.initialize / AudienceNetworkAds.initialize): there is
// no SDK to start, so this does nothing.
package unnamed;

import android.content.Context;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Context context) {
    }
}
