package com.facebook.ads;

// Stand-in for Facebook Audience Network's Ad (com.facebook.ads.Ad, 5.x): an ad object.
public interface Ad {
}
