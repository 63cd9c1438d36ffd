// Stand-in for Facebook Audience Network's Ad (com.facebook.ads.Ad, 5.x): an ad object.
package com.facebook.ads;

public interface Ad {
}
