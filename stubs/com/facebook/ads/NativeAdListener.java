package com.facebook.ads;

// Stand-in for Facebook Audience Network's NativeAdListener (com.facebook.ads, 5.x).
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
