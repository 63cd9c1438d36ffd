// Stand-in for the ad service's ad-load callback (Google Mobile Ads, not served here).
package unnamed;

public interface LoadCallback {
    void onLoaded();

    void onFailedToLoad(int errorCode);
}
