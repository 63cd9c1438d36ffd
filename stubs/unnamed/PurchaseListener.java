package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

// Stand-in for Play Billing's PurchasesUpdatedListener.
public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
