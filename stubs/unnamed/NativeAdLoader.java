// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads.AdLoader, 19.x; p70 in the
// code). There is no ad server: every load reports on the main thread that no ad is available.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    private final AdListener adListener;

    private NativeAdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private AdListener adListener;
        private AdmobNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private NativeAdSettings options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(AdmobNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdSettings options) {
            this.options = options;
            return this;
        }

        /**
         * Only the ad listener reaches the loader. The real AdLoader uses the context, ad unit id,
         * unified-ad listener and options; this stub drops them.
         */
        public NativeAdLoader build() {
            return new NativeAdLoader(adListener);
        }
    }
}
