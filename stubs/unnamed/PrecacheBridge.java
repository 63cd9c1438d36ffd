// Stand-in for the ad service's video-cache bridge to the ad's web view (Google Mobile Ads, not served
// here): an event is handed to the bridge's own onEvent.
package unnamed;

import java.util.Map;

public abstract class PrecacheBridge {
    public static void dispatchEvent(PrecacheBridge bridge, String name, Map<String, String> data) {
        bridge.onEvent(name, data);
    }

    protected abstract void onEvent(String name, Map<String, String> data);
}
