// Stand-in for Play Billing's BillingFlowParams: the product a purchase flow is for.
package unnamed;

import com.android.billingclient.api.SkuDetails;

public final class FlowParams {
    final SkuDetails skuDetails;

    private FlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public FlowParams build() {
            return new FlowParams(skuDetails);
        }
    }
}
