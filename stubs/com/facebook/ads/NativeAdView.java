// Stand-in for Facebook Audience Network's NativeAdView template renderer (com.facebook.ads, 5.x).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    private NativeAdView() {
    }

    /** Gives null for an ad that has not loaded, which with this stand-in is every ad. */
    public static View render(Context context, NativeAd nativeAd) {
        return nativeAd == null || !nativeAd.isAdLoaded() ? null : new View(context);
    }
}
