// Stand-in for Facebook Audience Network's NativeAdListener (com.facebook.ads, 5.x).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
