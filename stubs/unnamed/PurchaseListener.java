// Stand-in for Play Billing's PurchasesUpdatedListener.
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
