// Stand-in for Google Mobile Ads' RewardedVideoAdListener (com.google.android.gms.ads.reward, 19.x).
package unnamed;

public interface RewardedVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
