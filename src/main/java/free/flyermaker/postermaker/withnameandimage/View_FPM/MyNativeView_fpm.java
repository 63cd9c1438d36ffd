/*
 * Shows a native ad inside a card, with a shimmer placeholder while it loads. If the My_Pref flag
 * is set, it requests a Google native ad and binds its assets into an inflated unified ad view. If
 * that request fails, it loads a Facebook native ad, which the Facebook SDK renders. If the flag
 * is not set, no request is made and the card is hidden. Each instance keeps its own Google ad,
 * but the Facebook ad reference is one static field shared by every instance. The constructor runs
 * initViews, so the card, container and shimmer references exist before any load callback touches
 * them.
 */
package free.flyermaker.postermaker.withnameandimage.View_FPM;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import unnamed.VideoController;
import unnamed.VideoSettings;
import unnamed.NativeAdSettings;
import unnamed.AdListener;
import unnamed.NativeAdLoader;
import unnamed.AdRequest;
import unnamed.AdmobNativeAd;

public class MyNativeView_fpm extends FrameLayout {

    public CardView cardView;
    public FrameLayout adsContainer;
    public ShimmerFrameLayout shimmerView;
    /**
     * Static, so each loadFacebookAd call from any instance overwrites it; both static getters
     * return the most recently requested Facebook ad, not necessarily the one this view shows.
     */
    public static NativeAd facebookNativeAd;
    /**
     * Set only by the Google load callback; it stays null when the flag is off or when Google
     * fails and Facebook is used.
     */
    public AdmobNativeAd googleNativeAd;


    /**
     * The only constructor, used for XML inflation; it starts the ad request at once, so loading
     * begins as soon as the view is created.
     */
    public MyNativeView_fpm(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(attributeSet);
    }

    /**
     * @param unifiedNativeAdView the view the google ad is bound to
     **/
    public static void populateUnifiedAdView(MyNativeView_fpm nativeView, AdmobNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // Forwards to the instance binder so the anonymous listener can call it with
        // MyNativeView_fpm.this.
        nativeView.bindGoogleAdView(nativeAd, unifiedNativeAdView);
    }

    /**
     * @return facebookNativeAd facebook ad
     **/
    public static NativeAd getFacebookAd() {
        return facebookNativeAd;
    }

    public final void initViews(AttributeSet attrs) {
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // calls below resolve against it.
        inflate(getContext(), R.layout.lay_mmy_native, this);
        shimmerView = findViewById(R.id.shimmer_id);

        adsContainer = findViewById(R.id.adsContent_id);
        cardView = findViewById(R.id.card_view_id);
        // The card starts full size so the shimmer fills the space while loading; both failure
        // paths later shrink it to wrap its content.
        cardView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (My_Pref.Get_flag()) {
            // The ad unit id comes from My_Pref.getGoogle_native().
            NativeAdLoader.Builder adLoaderBuilder = new NativeAdLoader.Builder(getContext(), My_Pref.getGoogle_native());
            adLoaderBuilder
                    .forUnifiedNativeAd(new AdmobNativeAd.OnUnifiedNativeAdLoadedListener() {
                        public void onUnifiedNativeAdLoaded(AdmobNativeAd nativeAd) {
                            // A newer Google ad replaces the previous one. The old one gets destroy()
                            // called on it before the field is overwritten, so at most one is
                            // held.
                            AdmobNativeAd admobNativeAd = googleNativeAd;
                            if (admobNativeAd != null) {
                                admobNativeAd.destroy();
                            }
                            googleNativeAd = nativeAd;
                            // attachToRoot is false, so the view is not shown until binding
                            // succeeds and addView runs inside the try.
                            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.lay_ad_app_install_cust, adsContainer, false);
                            if (unifiedNativeAdView != null) {
                                // Clears any earlier ad view and hides the placeholder before the
                                // new ad is added.
                                adsContainer.removeAllViews();
                                shimmerView.setVisibility(INVISIBLE);
                                // If binding throws, for example a ClassCastException when a
                                // registered view has an unexpected type, the trace is printed and
                                // nothing is added, leaving the container empty with the shimmer
                                // already hidden.
                                try {
                                    MyNativeView_fpm.populateUnifiedAdView(MyNativeView_fpm.this, nativeAd, unifiedNativeAdView);
                                    adsContainer.addView(unifiedNativeAdView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // Video assets in the Google ad start muted.
            VideoSettings videoOptionsBuilder = new VideoSettings.Builder().setStartMuted(true).build();
            adLoaderBuilder.withNativeAdOptions(new NativeAdSettings.Builder().setVideoOptions(videoOptionsBuilder).build());
            adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // This is Google's failure callback with errorCode. The card collapses,
                    // then the Facebook request starts as a fallback.
                    cardView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    // The shimmer stays visible here; it is hidden later by one of the Facebook
                    // callbacks.
                    adsContainer.removeAllViews();
                    loadFacebookAd();
                }
            });
            // The request is asynchronous; the loaded or failed callbacks above run later.
            adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
        } else {
            // GONE removes the card from layout entirely, so the view takes no space when ads are
            // off.
            cardView.setVisibility(GONE);
        }
    }

    /**
     * Loads a Facebook native ad and renders it into the container.
     **/
    public void loadFacebookAd() {
        // Every call builds a new ad object and replaces the shared static reference; the unit id
        // comes from My_Pref.getFacebook_native().
        facebookNativeAd = new NativeAd(getContext(), My_Pref.getFacebook_native());
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // This renders the ad the callback reports, so it shows this view's own ad even
                // when another instance has since replaced the static one.
                View renderAd = NativeAdView.render(getContext(), (NativeAd) ad);
                if (renderAd != null) {
                    adsContainer.removeAllViews();
                    shimmerView.setVisibility(INVISIBLE);
                    try {
                        // The rendered view gets a fixed height of 800 pixels, since LayoutParams
                        // sizes are in pixels, not dp.
                        adsContainer.addView(renderAd, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 800));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the card shrinks to wrap its now empty container and the placeholder
                // is hidden, so the card stays visible but takes little space.
                cardView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                adsContainer.removeAllViews();
                shimmerView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // Asynchronous; the result arrives through the listener set above.
        facebookNativeAd.loadAd();
    }

    public final void bindGoogleAdView(AdmobNativeAd nativeAd, UnifiedNativeAdView unifiedAdView) {

        // The media view is registered before the listener is attached, so images the SDK adds
        // later get adjustViewBounds and keep their aspect ratio.
        MediaView mediaView = unifiedAdView.findViewById(R.id.ad_media_id);
        unifiedAdView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View view, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Each asset view is registered with the unified view so the SDK can associate it with the
        // ad; the ids must exist in the custom layout.
        unifiedAdView.setHeadlineView(unifiedAdView.findViewById(R.id.ad_headline_id));
        unifiedAdView.setBodyView(unifiedAdView.findViewById(R.id.ad_body_id));
        unifiedAdView.setCallToActionView(unifiedAdView.findViewById(R.id.ad_call_to_action_id));
        unifiedAdView.setIconView(unifiedAdView.findViewById(R.id.ad_app_icon_id));
        unifiedAdView.setPriceView(unifiedAdView.findViewById(R.id.ad_price_id));
        unifiedAdView.setStarRatingView(unifiedAdView.findViewById(R.id.ad_stars_id));
        unifiedAdView.setStoreView(unifiedAdView.findViewById(R.id.ad_store_id));
        unifiedAdView.setAdvertiserView(unifiedAdView.findViewById(R.id.ad_advertiser_id));

        ((TextView) unifiedAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing asset hides its view with INVISIBLE, which keeps its space so the layout does
        // not shift.
        if (nativeAd.getBody() == null) unifiedAdView.getBodyView().setVisibility(View.INVISIBLE);
        else {
            unifiedAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
            unifiedAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        else {
            unifiedAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon uses GONE instead, so a missing icon frees its space.
        if (nativeAd.getIcon() == null) unifiedAdView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) unifiedAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) unifiedAdView.getPriceView().setVisibility(View.INVISIBLE);
        else {
            unifiedAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) unifiedAdView.getStoreView().setVisibility(View.INVISIBLE);
        else {
            unifiedAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) unifiedAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        else {
            ((RatingBar) unifiedAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) unifiedAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        else {
            ((TextView) unifiedAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the SDK sees the completed
        // view.
        unifiedAdView.setNativeAd(nativeAd);

        VideoController mVideoController = nativeAd.getVideoController();

        // The lifecycle callback is attached only when the controller reports video content. Its
        // override just calls super, so it adds no behaviour.
        if (mVideoController.hasVideoContent()) {
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * @return googleNativeAd the loaded google native ad
     **/
    public AdmobNativeAd getGoogleNativeAd() {
        // Returns null until a Google ad has loaded.
        return googleNativeAd;
    }

    /**
     * @return facebookNativeAd facebook native ad
     **/
    public static NativeAd getFacebookNativeAds() {
        // Returns the same shared field as getFacebookAd.
        return facebookNativeAd;
    }
}
