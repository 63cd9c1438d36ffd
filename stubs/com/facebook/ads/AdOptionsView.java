// Stand-in for Facebook Audience Network's AdOptionsView (com.facebook.ads, 5.x): the AdChoices icon
// row of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    /**
     * Shows no AdChoices icon, unlike Audience Network.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
