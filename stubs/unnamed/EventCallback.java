// Stand-in for the ad service's event callback (Google Mobile Ads, not served here).
package unnamed;

public interface EventCallback {
    void onEventReceived(EventInfo eventInfo);
}
