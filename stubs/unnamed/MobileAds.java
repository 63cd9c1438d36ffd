// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads.MobileAds, 19.x): hands out
// the one rewarded video ad object.
package unnamed;

import android.content.Context;

public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
