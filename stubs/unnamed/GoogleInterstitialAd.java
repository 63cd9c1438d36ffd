// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.InterstitialAd, 19.x),
// also used where the code said GoogleInterstitial and InterstitialManager. There is no ad server:
// every load reports on the main thread that no ad is available, so the app goes on without ads.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GoogleInterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public GoogleInterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the library, loading here needs no ad unit ID.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }
}
