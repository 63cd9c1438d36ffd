// Stand-in for Google Mobile Ads' UnifiedNativeAd (com.google.android.gms.ads.formats, 19.x; t80 in
// the code): a loaded native ad's assets. The stand-in loader never loads one, so no instance is
// made outside tests.
package unnamed;

public abstract class AdmobNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(AdmobNativeAd ad);
    }

    public abstract void destroy();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAdAssets.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract VideoController getVideoController();
}
