// Stand-in for the ad service's ad-load session (Google Mobile Ads, not served here): whether the load
// finished and whether the optional feature was switched on for it.
package unnamed;

public final class LoadSession {
    public boolean featureEnabled;
    public boolean loaded;

    public void enableFeature() {
        featureEnabled = true;
    }

    public void markLoaded() {
        loaded = true;
    }
}
