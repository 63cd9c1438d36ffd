// Stand-in for the ad service's ad-load settings (Google Mobile Ads, not served here).
package unnamed;

public final class LoadSettings {
    public boolean featureEnabled;
}
