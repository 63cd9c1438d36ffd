// Stand-in for the ad service's event record (Google Mobile Ads, not served here): the event's data as
// named values.
package unnamed;

import java.util.Map;

public final class EventInfo {
    public final Map<String, String> data;

    public EventInfo(Map<String, String> data) {
        this.data = data;
    }
}
