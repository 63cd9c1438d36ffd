// Stand-in for Facebook Audience Network's InterstitialAdListener (com.facebook.ads, 5.x).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
