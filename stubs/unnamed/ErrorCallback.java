// Stand-in for the ad service's error callback (Google Mobile Ads, not served here).
package unnamed;

public interface ErrorCallback {
    void onErrorReceived(ErrorInfo errorInfo);
}
