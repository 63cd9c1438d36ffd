// Stand-in for Play Billing's Purchase (com.android.billingclient.api.Purchase, 2.x-4.x).
package com.android.billingclient.api;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String sku;
    private final int purchaseState;

    /**
     * Takes the state directly, unlike Play Billing's Purchase, which parses JSON.
     */
    public Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
