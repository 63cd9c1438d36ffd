package unnamed;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

// Stand-in for Play Billing's SkuDetailsResponseListener.
public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
