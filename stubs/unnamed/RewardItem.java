// Stand-in for Google Mobile Ads' reward (com.google.android.gms.ads.reward.RewardItem, 19.x).
package unnamed;

/**
 * Empty here; the real one gives getType and getAmount.
 */
public interface RewardItem {
}
