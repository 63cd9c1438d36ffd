/*
 * Lists the user's saved templates from a local database in a two-column staggered grid and opens
 * the editor for a tapped one, showing an interstitial first when one is loaded. onCreate may load
 * a Google and a Facebook interstitial, binds the views and starts LoadTemplatesTask. That task's
 * onPostExecute either shows an empty-state layout, with a button that opens a blank 3:4 canvas,
 * or builds the adapter and wires its clicks. A tap stores the position in selectedPosition and
 * sets pendingLaunch, and either ad's close callback reads both in launchPendingEditor to start
 * the editor.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;

import unnamed.AdInitializer;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdsConfig;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import com.bumptech.glide.Glide;
import unnamed.GoogleInterstitialAd;
import unnamed.DatabaseHelper;
import unnamed.TemplateData;
import unnamed.TemplateAdapter;

public class EditTemplates_fpm extends BaseActivity_fpm {
    public ImageView backButton;
    public RecyclerView postersRecycler;
    // Data
    public ArrayList<TemplateData> templates = new ArrayList<>();
    public TemplateAdapter templateAdapter;
    public LoadTemplatesTask loadTask = null;
    /**
     * Nonzero means a template tap is waiting for an interstitial to close; launchPendingEditor
     * only starts the editor while this is nonzero and resets it to 0 afterwards.
     */
    public int pendingLaunch = 0;
    public int selectedPosition = 0;
    public TextView subtitleText;
    public Button offlineButton;
    public RelativeLayout noDataLayout;
    /**
     * Sent to the editor as "Temp_Type" and given to the adapter; the task only reads the database
     * when this is "MY_TEMP", so any other value leaves the list empty.
     */
    public String tempType = "MY_TEMP";
    public TextView messageText;
    public GoogleInterstitialAd googleAd;
    public InterstitialAd facebookAd;
    public AdInitializer adsManager;

    /**
     * Sets the pending-launch state before showing an ad, because the ad's close callback is what
     * later opens the editor; Google is tried before Facebook, and with neither loaded the editor
     * opens at once with the same extras launchPendingEditor would send.
     */
    private void openEditorAfterAd(int position) {
        pendingLaunch = 1;
        selectedPosition = position;
        if (googleAd != null && googleAd.isLoaded()) {
            googleAd.show();
        } else if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else {
            Intent intent;
            intent = new Intent(EditTemplates_fpm.this, EditingActivity_fpm.class);
            intent.putExtra("position", position);
            intent.putExtra("loadUserFrame", false);
            intent.putExtra("Temp_Type", tempType);
            startActivity(intent);
            // Finishing removes this list from the back stack, and the zero transition suppresses
            // the switch animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public final void findViews() {
        backButton = findViewById(R.id.btnBack_id);
        subtitleText = findViewById(R.id.sub_tiltle_page_id);
        subtitleText.setText(R.string.NoDesigns_fpm);
        offlineButton = findViewById(R.id.btn_offline_id);
        noDataLayout = findViewById(R.id.noData_id);
        postersRecycler = findViewById(R.id.rvPosters_id);
        messageText = findViewById(R.id.txt_dialog);
        // back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Drops the AdInitializer reference made in onCreate and clears Glide's in-memory image cache;
     * any exception is printed and swallowed so teardown carries on.
     */
    public final void clearImageCache() {
        try {
            if (adsManager != null) {
                adsManager = null;
            }
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        releaseViews();
        clearImageCache();
    }

    public final void setAdapterClickListener() {
        // The listener receives the tapped adapter position, which becomes the "position" extra
        // the editor gets.
        templateAdapter.setItemClickListener(position -> openEditorAfterAd(position));
    }

    public final void initAdsIfEnabled() {
        // Both interstitials are requested only when this preference flag is set; otherwise
        // googleAd and facebookAd stay null and every tap opens the editor directly.
        if (My_Pref.Get_flag()) {
            loadGoogleAd();
            loadFacebookAd();
        }
    }

    public final void loadGoogleAd() {
        googleAd = new GoogleInterstitialAd(this);
        googleAd.setAdUnitId(My_Pref.getGoogle_full());
        googleAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The editor is opened from the close callback, so it starts only after the user
                // dismisses the ad; a failed load leaves isLoaded false, so later taps skip this
                // ad.
                launchPendingEditor();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
        googleAd.loadAd(new AdRequest.Builder().build());
    }

    public final void loadFacebookAd() {
        facebookAd = new InterstitialAd(this, My_Pref.getFacebook_full());
        facebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Mirrors the Google onAdClosed path, so whichever ad was shown opens the pending
                // editor.
                launchPendingEditor();
            }
        });
        facebookAd.loadAd();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lay_activity_edit);
        // Ads are requested before the views are bound, so they load while the template list is
        // read.
        initAdsIfEnabled();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Used here to clear "isAdsDisabled" when AdsConfig reports ads enabled; clearImageCache
        // drops the reference again.
        adsManager = new AdInitializer(this);
        if (AdsConfig.isEnabled()) {
            adsManager.putBoolean("isAdsDisabled", false);
        }
        findViews();
        // findViews must run first, since onPostExecute writes into the views it looks up.
        loadTemplates();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadTemplates() {
        // Clearing first makes the grid start empty; the background step then swaps in a new list
        // from the database.
        this.templates.clear();
        this.loadTask = new LoadTemplatesTask();
        this.loadTask.execute(new String[]{""});
    }

    /**
     * Guarded by pendingLaunch, so a close callback that fires with no tap waiting starts nothing.
     */
    public final void launchPendingEditor() {
        if (pendingLaunch != 0) {
            Intent intent = new Intent(this, EditingActivity_fpm.class);
            intent.putExtra("position", selectedPosition);
            intent.putExtra("loadUserFrame", false);
            intent.putExtra("Temp_Type", tempType);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);

            //For Reload After Show Ad
            if (googleAd != null) {
                // Only one ad is reloaded: Google whenever it exists, otherwise Facebook.
                googleAd.loadAd(new AdRequest.Builder().build());
            } else if (facebookAd != null) {
                facebookAd.loadAd();
            }
            pendingLaunch = 0;
        }
    }

    /**
     * Detaches the adapter from the recycler and clears its click listener before dropping all
     * three references, so none of them keeps holding the tap lambda that refers to this activity.
     */
    public final void releaseViews() {
        if (this.postersRecycler != null) {
            this.postersRecycler.setAdapter(null);
            this.postersRecycler = null;
        }
        if (this.templateAdapter != null) {
            this.templateAdapter.setItemClickListener(null);
            this.templateAdapter = null;
        }
        if (this.templates != null) {
            this.templates = null;
        }
    }

    public class LoadTemplatesTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Runs off the main thread and assigns the database result straight to the
                // activity field; a NullPointerException here leaves the previously cleared list
                // in place.
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(EditTemplates_fpm.this);
                if (tempType.equals("MY_TEMP")) {
                    templates = dbHelper.getTemplates("USER");
                }
                dbHelper.close();
            } catch (NullPointerException ignored) {
            }
            return "yes";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // An empty list shows the no-data layout and an offline button; a null list, as
                // left by releaseViews, goes to the else branch and then throws at the size check
                // below, which the catch absorbs.
                if (templates != null && templates.size() <= 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    offlineButton.setVisibility(View.VISIBLE);
                    offlineButton.setOnClickListener(view -> {
                        // 16777215 is 0xFFFFFF, so the format yields "#FFFFFF", sent as the "hex"
                        // extra.
                        String hexColor = String.format("#%06X", 16777215);
                        Intent intent;
                        intent = new Intent(EditTemplates_fpm.this, EditingActivity_fpm.class);

                        intent.putExtra("ratio", "3:4");
                        intent.putExtra("saveSize", "1080:1440");
                        // Unlike a template tap, this launch sends loadUserFrame true plus a ratio
                        // and save size and no position; 1080:1440 reduces to the same 3:4 ratio.
                        intent.putExtra("loadUserFrame", true);
                        intent.putExtra("profile", "");
                        intent.putExtra("hex", hexColor);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    });
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                if (templates.size() != 0) {
                    // Two columns laid out vertically; the adapter and its click listener are only
                    // created when there is at least one template, so with none templateAdapter
                    // stays null.
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    // Set the layout manager
                    postersRecycler.setLayoutManager(manager);
                    // Initialize the adapter
                    templateAdapter = new TemplateAdapter(
                            EditTemplates_fpm.this,
                            templates,
                            tempType);

                    // Set the adapter
                    postersRecycler.setAdapter(templateAdapter);

                    // Refresh the list
                    templateAdapter.refresh();
                    setAdapterClickListener();
                }
                if (tempType.equals("MY_TEMP")) {
                    // Message by count: 0 templates shows the no-designs text, 1 to 4 show the
                    // instructions, and more than 4 return early with the message unchanged; for
                    // example, 3 templates get the instructions while 5 get no change.
                    if (templates.size() == 0) {
                        messageText.setText(getResources().getString(R.string.NoDesigns_fpm));
                    } else if (templates.size() > 4) {
                        return;
                    } else {
                        messageText.setText(getResources().getString(R.string.DesignOptionsInstruction_fpm));
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
