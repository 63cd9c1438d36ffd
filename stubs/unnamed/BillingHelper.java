// Stand-in for Play Billing's BillingClient. There is no store: setup succeeds; a details query
// answers with the products listed in the stand-in's own settings, a JSON array of product objects
// (productId, type, price, title) in the file that the system property "billing.products" names
// (default stubs/billing-products.json); a purchase flow answers that the user cancelled, so
// nobody is charged and nothing is bought. Only a test's own call of reportPurchase makes it
// report a purchase.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingHelper {
    public static final String PRODUCTS_PROPERTY = "billing.products";
    public static final String DEFAULT_PRODUCTS = "stubs/billing-products.json";

    private final PurchaseListener purchaseListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingHelper(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(ConnectionListener listener) {
        main.post(() -> listener.onSetupFinished(new BillingResult(BillingResult.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        int code = BillingResult.OK;
        try {
            String text = new String(Files.readAllBytes(new File(System.getProperty(PRODUCTS_PROPERTY, DEFAULT_PRODUCTS)).toPath()), StandardCharsets.UTF_8);
            for (JsonElement product : JsonParser.parseString(text).getAsJsonArray()) {
                SkuDetails details = new SkuDetails(product.toString());
                if (params.skus.contains(details.getSku()) && details.getType().equals(params.type)) {
                    found.add(details);
                }
            }
        } catch (Exception e) {
            code = BillingResult.SERVICE_UNAVAILABLE;
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> listener.onSkuDetailsResponse(result, found));
    }

    /** The user leaves the purchase screen without paying: the listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, FlowParams params) {
        main.post(() -> purchaseListener.onPurchasesUpdated(new BillingResult(BillingResult.USER_CANCELED), null));
        return new BillingResult(BillingResult.OK);
    }

    /** For tests only: reports a completed purchase of the product to the purchase listener. */
    public void reportPurchase(String sku) {
        Purchase purchase = new Purchase(sku, Purchase.PurchaseState.PURCHASED);
        main.post(() -> purchaseListener.onPurchasesUpdated(new BillingResult(BillingResult.OK), Collections.singletonList(purchase)));
    }

    public static final class Builder {
        private PurchaseListener listener;

        public Builder setListener(PurchaseListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener or enablePendingPurchases in this stub, unlike Play
         * Billing, whose build() throws if either is missing.
         */
        public BillingHelper build() {
            return new BillingHelper(listener);
        }
    }
}
