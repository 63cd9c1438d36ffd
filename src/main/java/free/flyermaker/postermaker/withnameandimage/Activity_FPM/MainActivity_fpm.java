/*
 * Home screen with four image buttons that each open another screen, sometimes behind an
 * interstitial ad. A click stores its target as a code in pendingScreen. When My_Pref's ad flag is
 * set and a Google or Facebook interstitial is loaded, that ad is shown, and navigation waits
 * until the ad's close callback calls openPendingScreen; otherwise the screen opens at once.
 * openPendingScreen starts the target, reloads an ad and clears the code. Ads load in onCreate and
 * again after each close, and a Google load failure falls back to Facebook.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.EditTemplates_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.NewTemplates_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.SaveListActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;
import free.flyermaker.postermaker.withnameandimage.View_FPM.MyNativeView_fpm;

import unnamed.AdListener;
import unnamed.AdRequest;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.GoogleInterstitialAd;

public class MainActivity_fpm extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in bindViews; all four share this activity as click listener and are told apart by
     * view id.
     */
    public ImageView templatesButton, createButton, editButton, saveButton;
    /**
     * Native ad container, hidden in onResume when the ad flag is off.
     */
    public MyNativeView_fpm nativeAdView;

    /**
     * Stays null unless initAds runs with the ad flag on; every use checks for null first.
     */
    public GoogleInterstitialAd googleInterstitial;
    public InterstitialAd facebookInterstitial;

    /**
     * Screen chosen by the last click: 0 none, 1 new templates, 2 blank editor, 3 edit templates,
     * 4 saved images. It is set before an ad is shown so the close callback knows where to go.
     */
    public int pendingScreen = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lay_main_activity);

        // initAds needs only the activity, so it can run before the views are bound; bindViews
        // must follow setContentView because it looks views up in that layout.
        initAds();
        bindViews();

    }

    public final void bindViews() {
        templatesButton = findViewById(R.id.ivTemplates_id);
        createButton = findViewById(R.id.ivCreate_id);
        editButton = findViewById(R.id.ivEdit_id);
        nativeAdView = findViewById(R.id.nativead);
        saveButton = findViewById(R.id.ivSaveImages_id);


        templatesButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public final void initAds() {
        // With the flag off no ad objects are created, so both fields stay null and every click
        // navigates directly.
        if (My_Pref.Get_flag()) {
            loadGoogleAd();
            loadFacebookAd();
        }
    }

    public final void loadGoogleAd() {
        googleInterstitial = new GoogleInterstitialAd(this);
        googleInterstitial.setAdUnitId(My_Pref.getGoogle_full());

        googleInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // The user reaches the chosen screen only after closing the ad.
                openPendingScreen();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed Google load starts a Facebook load, which replaces any earlier Facebook
                // instance.
                loadFacebookAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // A click made while isLoaded is still false navigates without an ad.
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public final void loadFacebookAd() {
        facebookInterstitial = new InterstitialAd(this, My_Pref.getFacebook_full());

        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // openPendingScreen runs first, so any reload it issues goes to the instance being
                // dismissed, before loadFacebookAd replaces it with a new one.
                openPendingScreen();
                // Each dismissal builds a fresh Facebook interstitial and starts its load.
                loadFacebookAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });

        facebookInterstitial.loadAd();
    }

    public final void openPendingScreen() {
        // Nothing happens if an ad closes with no screen chosen.
        if (pendingScreen == 0) return;

        Intent intent;

        if (pendingScreen == 1) {
            intent = new Intent(this, NewTemplates_fpm.class);
            startActivity(intent);
            overridePendingTransition(0, 0);

        } else if (pendingScreen == 2) {
            // "#%06X" pads 16777215 to six uppercase hex digits, giving "#FFFFFF" for the hex
            // extra.
            String hexColor = String.format("#%06X", 16777215);
            intent = new Intent(MainActivity_fpm.this, EditingActivity_fpm.class);

            intent.putExtra("ratio", "3:4");
            // 1080:1440 reduces to 3:4, matching the ratio extra.
            intent.putExtra("saveSize", "1080" + ":" + "1440");
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("profile", "");
            intent.putExtra("hex", hexColor);

            startActivity(intent);
            overridePendingTransition(0, 0);

        } else if (pendingScreen == 3) {
            intent = new Intent(this, EditTemplates_fpm.class);
            startActivity(intent);
            overridePendingTransition(0, 0);

        } else if (pendingScreen == 4) {
            intent = new Intent(MainActivity_fpm.this, SaveListActivity_fpm.class);
            startActivity(intent);
            overridePendingTransition(0, 0);

        }

        // Google is reloaded in preference to Facebook whenever a Google instance exists.
        if (googleInterstitial != null) {
            googleInterstitial.loadAd(new AdRequest.Builder().build());

        } else if (facebookInterstitial != null) {
            facebookInterstitial.loadAd();
        }

        // Cleared after navigating so a later ad close does not reopen the same screen.
        pendingScreen = 0;
    }

    public void onClick(View view) {

        // Each branch sets pendingScreen, then either shows an ad (Google first, then Facebook) or
        // starts the screen directly; the direct paths leave pendingScreen set until the next
        // click or ad close.
        int viewId = view.getId();

        if (viewId == R.id.ivTemplates_id) {
            pendingScreen = 1;
            if (My_Pref.Get_flag()) {

                if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                    googleInterstitial.show();

                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();

                } else {
                    Intent intent = new Intent(MainActivity_fpm.this, NewTemplates_fpm.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            } else {
                Intent intent = new Intent(MainActivity_fpm.this, NewTemplates_fpm.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        } else if (viewId == R.id.ivCreate_id) {
            // The extras here repeat those of code 2 in openPendingScreen, so all three copies
            // must change together.
            pendingScreen = 2;
            if (My_Pref.Get_flag()) {

                if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                    googleInterstitial.show();

                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();

                } else {
                    String hexColor = String.format("#%06X", 16777215);
                    Intent intent = new Intent(MainActivity_fpm.this, EditingActivity_fpm.class);

                    intent.putExtra("ratio", "3:4");
                    intent.putExtra("saveSize", "1080" + ":" + "1440");
                    intent.putExtra("loadUserFrame", true);
                    intent.putExtra("profile", "");
                    intent.putExtra("hex", hexColor);
                    startActivity(intent);
                    overridePendingTransition(0, 0);

                }
            } else {
                String hexColor = String.format("#%06X", 16777215);
                Intent intent = new Intent(MainActivity_fpm.this, EditingActivity_fpm.class);

                intent.putExtra("ratio", "3:4");
                intent.putExtra("saveSize", "1080" + ":" + "1440");
                intent.putExtra("loadUserFrame", true);
                intent.putExtra("profile", "");
                intent.putExtra("hex", hexColor);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        } else if (viewId == R.id.ivEdit_id) {
            pendingScreen = 3;
            if (My_Pref.Get_flag()) {

                if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                    googleInterstitial.show();

                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();

                } else {
                    Intent intent = new Intent(MainActivity_fpm.this, EditTemplates_fpm.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            } else {
                Intent intent = new Intent(MainActivity_fpm.this, EditTemplates_fpm.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        } else if (viewId == R.id.ivSaveImages_id) {
            pendingScreen = 4;
            if (My_Pref.Get_flag()) {

                if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                    googleInterstitial.show();

                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();

                } else {
                    Intent intent = new Intent(MainActivity_fpm.this, SaveListActivity_fpm.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            } else {
                Intent intent = new Intent(MainActivity_fpm.this, SaveListActivity_fpm.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is read on every resume, so the container is hidden once the flag is false;
        // nothing here shows it again when the flag is true.
        if (!My_Pref.Get_flag()) {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The Facebook instance is released before the activity is torn down; the Google instance
        // has no matching call here.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
