// Stand-in for Google Mobile Ads' native ad assets (com.google.android.gms.ads.formats.NativeAd,
// 19.x): the image asset type of a native ad.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAdAssets {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
