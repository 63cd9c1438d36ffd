// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward, 19.x). There is
// no ad server: a load reports on the main thread that no video is available, so nothing is
// rewarded.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private RewardedVideoListener listener;

    public void setRewardedVideoAdListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: no video is ever loaded. */
    public void show() {
    }
}
