// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener, 19.x): the
// ad callbacks, each empty until a caller overrides it. Also used where the code said
// GoogleAdListener, AdLoadListener and o70.
package unnamed;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
