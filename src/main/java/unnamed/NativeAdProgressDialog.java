/*
 * Shows a progress dialog whose lower part holds a native ad, trying AdMob first and Facebook
 * second. onCreateView binds the view fields and starts the ad request. An AdMob success fills
 * adContainer through populateAdmobAd and bindAdmobView, while an AdMob failure starts
 * loadFacebookNative, which fills nativeAdLayout once the ad's media has downloaded; both paths
 * hide progressContainer. The host calls updateProgress while work runs and showDownloadButton
 * when it ends. A press on the button goes to the hosting activity if it implements
 * DownloadListener.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import androidx.fragment.app.DialogFragment;

import free.flyermaker.postermaker.withnameandimage.R;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;

import java.util.ArrayList;
import java.util.List;

public class NativeAdProgressDialog extends DialogFragment {
    /**
     * Receives the inflated AdMob ad view; its children are replaced on each new AdMob ad.
     */
    public FrameLayout adContainer;
    /**
     * The AdMob ad now on screen, destroyed when a newer one replaces it and in onDestroy.
     */
    public AdmobNativeAd admobAd;
    public Button downloadButton;
    /**
     * Receives the Facebook ad view once its media has downloaded.
     */
    public NativeAdLayout nativeAdLayout;
    public ProgressBar progressBar;
    /**
     * Hidden as soon as either network's ad is shown.
     */
    public LinearLayout progressContainer;
    public TextView progressText;

    /**
     * Creates the dialog with no arguments bundle; all state is set up in onCreateView.
     */
    public static NativeAdProgressDialog newInstance() {
        return new NativeAdProgressDialog();
    }

    /**
     * Implemented by the hosting activity to learn that the download button was pressed.
     */
    public interface DownloadListener {
        void onDownloadFinished();
    }

    /**
     * Destroys any earlier AdMob ad before keeping the new one. If inflating or binding throws
     * IllegalStateException, the trace is printed, adContainer keeps its old children and admobAd
     * still points at the new ad.
     */
    private void populateAdmobAd(View parent, AdmobNativeAd admobNativeAd) {
        if (admobAd != null) {
            admobAd.destroy();
        }
        admobAd = admobNativeAd;
        try {
            // The parent is passed only so that layout params are resolved; attachToRoot is false
            // and the view is added to adContainer below.
            View adView = getLayoutInflater().inflate(R.layout.lay_ad_app_install, (ViewGroup) parent, false);
            bindAdmobView(admobNativeAd, adView.findViewById(R.id.unified_view_id));
            // Clearing first leaves exactly one ad view in the container.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when the activity is gone or does not implement DownloadListener.
     */
    private void onDownloadClicked(View v) {
        if (getListener() != null)
            getListener().onDownloadFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // touched only when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog fills the width and wraps its height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Returns the hosting activity cast to DownloadListener, or null when the fragment is detached
     * or the activity does not implement the interface.
     */
    public final DownloadListener getListener() {
        if (getActivity() == null)
            return null;

        if (getActivity() instanceof DownloadListener) {
            return (DownloadListener) getActivity();
        }
        return null;
    }

    /**
     * Swaps the progress bar and text for the button; INVISIBLE rather than GONE keeps their
     * space, so the dialog does not change height.
     */
    public void showDownloadButton(String filePath) {
        downloadButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests one AdMob native ad with the unit id from My_Pref and starts muted video. A loaded
     * ad goes to populateAdmobAd; a failure reported through either listener starts
     * loadFacebookNative with the same view.
     */
    public final void loadAdmobNative(final View view) {
        NativeAdLoader adLoader = new NativeAdLoader.Builder(getContext(), My_Pref.getGoogle_native())
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        loadFacebookNative(view);
                        super.onAdFailedToLoad(errorCode);
                    }
                }).forUnifiedNativeAd(ad -> {
                    populateAdmobAd(view, ad);
                }).withNativeAdOptions(new NativeAdSettings.Builder()
                        .setVideoOptions(new VideoSettings.Builder()
                                .setStartMuted(true)
                                .build())
                        .build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        loadFacebookNative(view);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * When there is no network or the My_Pref flag is false, no ad is requested and the ad areas
     * stay as inflated.
     */
    public final void loadAdIfNeeded(View parent) {
        if (NetworkUtils.isNetworkAvailable(getContext()) && My_Pref.Get_flag() == true) {
            loadAdmobNative(parent);
        }
    }

    public final void loadFacebookNative(final View parent) {
        // An empty Facebook unit id hides the ad layout and shows the progress row; the request
        // below is still made.
        if (My_Pref.getFacebook_native().equals("")) {
            nativeAdLayout.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
        }
         NativeAd nativeAd = new NativeAd(getContext(), My_Pref.getFacebook_native());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error only the ad layout is hidden; progressContainer keeps its current
                // visibility.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one created by this call. The view
                // is built later, in onMediaDownloaded, after the media has been fetched.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                nativeAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

                // A dialog dismissed before the media arrived has no inflater or context left.
                if (nativeAd == null || nativeAd != ad || !isAdded()) {
                    return;
                }
                // Drops any earlier interaction registration before the views are registered again
                // below.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                // Inflate Native Ad into Container
                View nativeAdView = getLayoutInflater().inflate(R.layout.lay_fb_ad_child_layout, (ViewGroup) parent, false);
                LinearLayout adContainer = nativeAdView.findViewById(R.id.ad_unit_id);
                nativeAdLayout.addView(adContainer);

                ImageView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon_id);
                TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title_id_id);
                MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media_id);
                TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context_id);
                TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body_id);
                Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action_id);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

                nativeAdBody.setText(nativeAd.getAdBodyText());

                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE keeps the button's space when the ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container_id);
                // The options view is tied to this ad and to nativeAdLayout, and index 0 puts it
                // first in its container.
                AdOptionsView adOptionsView = new AdOptionsView(getContext(),nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is listed as clickable; the media and icon views
                // are passed separately in the call below.
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);

                // Replaces whatever nativeAdLayout held with the new ad view, then swaps the
                // progress row for the ad.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
                progressContainer.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);


            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Registers each asset view with the UnifiedNativeAdView and fills it from the ad. A missing
     * icon, star rating or advertiser becomes INVISIBLE, so its space is kept.
     */
    public final void bindAdmobView(AdmobNativeAd nativeAdAdmob, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.formats.MediaView adMedia = adView.findViewById(R.id.ad_media_id);
        adView.setMediaView(adMedia);
        // Any image the SDK later adds inside the media view gets adjustViewBounds, so its bounds
        // follow the image's aspect ratio.
        adMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }
        });
        // Asset views are looked up by id inside adView and registered, so the getters used below
        // return them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_id));
        adView.setBodyView(adView.findViewById(R.id.ad_body_id));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_id));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_id));
        adView.setPriceView(adView.findViewById(R.id.ad_price_id));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars_id));
        adView.setStoreView(adView.findViewById(R.id.ad_store_id));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_id));
        ((TextView) adView.getHeadlineView()).setText(nativeAdAdmob.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAdAdmob.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAdAdmob.getCallToAction());
        NativeAdAssets.Image icon = nativeAdAdmob.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAdAdmob.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAdAdmob.getPrice());
        }
        if (nativeAdAdmob.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAdAdmob.getStore());
        }
        if (nativeAdAdmob.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAdAdmob.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAdAdmob.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAdAdmob.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, once every asset view is registered and filled, so the SDK receives the
        // finished view.
        adView.setNativeAd(nativeAdAdmob);
        progressContainer.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers calls made before onCreateView has set the fields. Progress 40 sets
     * the bar to 40 and the text to "Progress 40%".
     */
    public void updateProgress(int progress) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
            this.progressText.setText("Progress " + progress + "%");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is assigned before loadAdIfNeeded runs, because the ad callbacks write
        // to these fields.
        View view = inflater.inflate(R.layout.lay_fragment_progress_update_dialog, container, false);
        downloadButton = view.findViewById(R.id.downloadSuccessFull_id);
        nativeAdLayout = view.findViewById(R.id.native_ad_container_id);
        progressText = view.findViewById(R.id.txtProgressPercent_id);
        adContainer = view.findViewById(R.id.native_ad_body_id);
        progressContainer = view.findViewById(R.id.lv_progress_id);
        progressBar = view.findViewById(R.id.progressBar_id);
        loadAdIfNeeded(view);
        // SRC_IN tints the indeterminate drawable's shape with the accent color and keeps its
        // alpha.
        progressBar.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        downloadButton.setOnClickListener(v -> {
            onDownloadClicked(v);
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the kept AdMob ad with the dialog.
        if (admobAd != null) {
            admobAd.destroy();
        }
        super.onDestroy();
    }
}
