/*
 * Lists the saved posters from a storage folder in a two-column staggered grid, newest first, and
 * lets the user share or delete each one. Loading runs in LoadImagesTask: its background step
 * calls loadFiles to fill the static savedFiles array, and its main-thread step shows the empty
 * state or builds a SavedPosterAdapter over that array. A tap that carries a path opens
 * ShareImageActivity_fpm. If an interstitial is loaded, the path waits in pendingShow and
 * pendingPath until the ad's close callback calls continueAfterAd. A tap with an empty path asks
 * for confirmation, and DeleteImageTask removes the file at that grid position and then starts a
 * fresh load.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Share_Activity_FPM.ShareImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AdInitializer;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdsConfig;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import androidx.appcompat.app.AppCompatActivity;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import unnamed.DimensionUtils;
import unnamed.FontDirectory;
import unnamed.GoogleInterstitialAd;
import com.bumptech.glide.Glide;
import unnamed.SavedPosterAdapter;

public class SaveListActivity_fpm extends AppCompatActivity {

    /**
     * Shared by both tasks and the adapter. It is null when the folder is missing or not yet
     * listed, and otherwise sorted newest first, so a grid position is an index into it.
     */
    public static File[] savedFiles;

    public TextView titleText;
    public ImageView backButton;
    public Button offlineButton;
    public RelativeLayout noDataLayout;
    public RecyclerView recyclerView;
    public SavedPosterAdapter adapter;
    /**
     * Written to only when AdsConfig.isEnabled() is true in onCreate, and set to null in
     * onDestroy.
     */
    public AdInitializer prefs;


    /**
     * Both ad fields stay null unless initAds found My_Pref.Get_flag() true. Taps then go straight
     * to the share screen.
     */
    public GoogleInterstitialAd googleInterstitial;
    public InterstitialAd facebookInterstitial;
    /**
     * Set to 1 by handleShareClick and back to 0 by continueAfterAd. While it is 0, an ad closing
     * opens nothing.
     */
    public int pendingShow = 0;
    public String pendingPath;

    /**
     * Screen width minus the pixel value returned for 10 dp, passed to the adapter. For example, a
     * 1080 px screen with 30 returned gives 1050.
     */
    public int itemWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_activity_edit);

        // Runs before the views exist so the ads start loading at once and may be ready by the
        // first tap.
        initAds();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        itemWidth = metrics.widthPixels - DimensionUtils.dpToPx(SaveListActivity_fpm.this, 10);

        prefs = new AdInitializer(this);

        if (AdsConfig.isEnabled()) {
            prefs.putBoolean("isAdsDisabled", false);
        }

        initViews();

        // onResume also calls reloadFiles right after this, so two loads queue on first start.
        // AsyncTask.execute runs them one after another on its serial executor, and the last one's
        // adapter stays.
        new LoadImagesTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the Facebook interstitial. The Google one has no release call here.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        // Nulls recyclerView, so a load finishing after this throws NullPointerException in
        // onPostExecute, where it is caught.
        releaseAdapter();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relists on every return, for example from the share screen, so changes on disk show up.
        reloadFiles();
    }

    public final void initViews() {
        titleText = findViewById(R.id.txtAppTitle_id);
        titleText.setText("My Creation");
        backButton = findViewById(R.id.btnBack_id);
        offlineButton = findViewById(R.id.btn_offline_id);
        noDataLayout = findViewById(R.id.noData_id);
        recyclerView = findViewById(R.id.rvPosters_id);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /* ---------- RELEASE ---------- */

    public final void releaseAdapter() {
        // Detaches the adapter before dropping the references so the list holds no link to the
        // adapter or the activity.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
            adapter = null;
        }
    }

    public final void releaseResources() {
        try {
            if (prefs != null) {
                prefs = null;
            }
            // Empties Glide's in-memory cache of decoded poster images.
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* ---------- ADAPTER ---------- */

    public final void setAdapterListener() {
        // Does nothing when no adapter was built, which happens when savedFiles was null at load
        // time.
        if (adapter != null) {
            adapter.setOnItemClickListener((imageList, position, source, context) ->
                    handleShareClick(imageList, position, source, context)
            );
        }
    }

    /**
     * An empty source opens the delete dialog. Otherwise it shows the Google ad if loaded, else
     * the Facebook ad if loaded, else opens the share screen directly. Position is an index into
     * savedFiles.
     */
    private void handleShareClick(ArrayList imageList, Integer position, String source, Context context) {

        // an empty source means the delete action was chosen
        if (TextUtils.isEmpty(source)) {
            showDeleteDialog(position);
            return;
        }

        // pendingShow and pendingPath carry the chosen poster across the interstitial, because
        // the share screen is opened from continueAfterAd once the ad is closed or dismissed.
        pendingShow = 1;
        pendingPath = source;

        // Google is checked first, so when both ads are loaded only Google's shows and the
        // Facebook ad stays loaded.
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            return;
        }

        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            return;
        }

        // The source is the tapped poster's own path, so a reload under way does not change
        // which file opens.
        Uri uri = Uri.fromFile(new File(source));
        if (uri != null) {
            // Same intent and extras as continueAfterAd, so the direct path and the after-ad path
            // open the share screen the same way.
            Intent intent = new Intent(SaveListActivity_fpm.this, ShareImageActivity_fpm.class);
            intent.setData(uri);
            intent.putExtra("way", "Poster");
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /* ---------- FILE OPS ---------- */

    public final boolean deleteImageFile(Uri imageUri) {
        boolean success = false;
        try {
            String imagePath = imageUri.getPath();
            File fileToDelete = new File(imagePath);
            success = fileToDelete.delete();
            if (fileToDelete.exists()) {
                try {
                    success = fileToDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileToDelete.exists()) {
                    success = deleteFile(fileToDelete.getName());
                }
            }
            Uri deletedUri = Uri.fromFile(fileToDelete);
            // Sent whatever the outcome, asking the media scanner to rescan that path so the
            // gallery index can drop it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, deletedUri));
        } catch (Exception e) {
            return success;
        }
        return success;
    }

    /* ---------- ADS ---------- */

    public final void initAds() {
        // Both networks are set up together, and only when the flag is true.
        if (My_Pref.Get_flag()) {
            initGoogleAds();
            initFacebookAds();
        }
    }

    public final void initGoogleAds() {
        googleInterstitial = new GoogleInterstitialAd(this);
        googleInterstitial.setAdUnitId(My_Pref.getGoogle_full());
        // Only the close callback acts. After a failed load isLoaded() stays false, so taps skip
        // this ad.
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                continueAfterAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public final void initFacebookAds() {
        facebookInterstitial = new InterstitialAd(this, My_Pref.getFacebook_full());
        // Only dismissal acts, which mirrors the Google onAdClosed path.
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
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
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                continueAfterAd();
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Guarded by pendingShow, so a closed ad with no pending tap does nothing. Otherwise it opens
     * pendingPath and requests the next ad.
     */
    public final void continueAfterAd() {
        if (pendingShow != 0) {
            Uri uri = Uri.fromFile(new File(pendingPath));
            if (uri != null) {
                Intent intent = new Intent(SaveListActivity_fpm.this, ShareImageActivity_fpm.class);
                intent.setData(uri);
                intent.putExtra("way", "Poster");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            // Since initAds creates both ads together, when both exist only Google is reloaded
            // here.
            if (googleInterstitial != null) {
                googleInterstitial.loadAd(new AdRequest.Builder().build());
            } else if (facebookInterstitial != null) {
                facebookInterstitial.loadAd();
            }
            // Reset after handling so a later ad close cannot reopen the same poster.
            pendingShow = 0;
        }
    }

    /* ---------- DIALOG ---------- */

    public final void showDeleteDialog(int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle("Delete?");
        builder.setMessage("Are you sure want to delete this logo?");
        builder.setCancelable(true);
        builder.setAnimation("delete_anim.json");
        builder.setPositiveButton("Delete", R.drawable.ic_delete_pm, (dialog, which) -> confirmDelete(position, dialog, which));
        // Cancel only dismisses, so the file and the list stay as they are.
        builder.setNegativeButton("Cancel", R.drawable.ic_close_24_pm, (dialog, which) -> dialog.dismiss());
        builder.build().show();
    }

    private void confirmDelete(int position, DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            // The delete and the reload after it run off the main thread through DeleteImageTask.
            new DeleteImageTask(position).execute();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /* ---------- LOAD FILES ---------- */

    public void loadFiles() {
        // Nulling first, on the tasks' own thread, ensures a missing folder shows the empty state
        // rather than the previous list.
        savedFiles = null;
        // On Android 10 and newer the folder comes from FontDirectory.getDirectory. Older versions
        // read PosterMakerApp under the public DCIM folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File myDir = FontDirectory.getDirectory(this);
            // When the folder does not exist savedFiles stays null and the no-data layout shows.
            if (myDir.isDirectory()) {
                savedFiles = myDir.listFiles();
                int noOfFiles = savedFiles.length;
                // Arguments are reversed to give newest first. For a file modified at 100 and b at
                // 200, Long.compare(200, 100) is positive, so b sorts before a.
                Arrays.sort(savedFiles, (file1, file2) -> {
                    // Both branches give the same order. Long.compare needs API 19, and the else
                    // branch uses Long.compareTo for older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    } else {
                        long modified1 = file1.lastModified();
                        long modified2 = file2.lastModified();
                        return Long.valueOf(modified2).compareTo(modified1);
                    }
                });
            }
        } else {
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/PosterMakerApp");
            if (myDir.isDirectory()) {
                savedFiles = myDir.listFiles();
                int noOfFiles = savedFiles.length;
                Arrays.sort(savedFiles, (file1, file2) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    } else {
                        long modified1 = file1.lastModified();
                        long modified2 = file2.lastModified();
                        return Long.valueOf(modified2).compareTo(modified1);
                    }
                });
            }
        }
    }

    /* ---------- PUBLIC ---------- */

    public void reloadFiles() {
        new LoadImagesTask().execute();
    }

    /* ================= ASYNC TASKS ================= */

    public class LoadImagesTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // If listFiles returns null, for example on an I/O error, reading .length throws.
                // The catch leaves savedFiles null, which shows the empty state.
                loadFiles();
            } catch (NullPointerException e) {
            }
            // The result string is not read by onPostExecute.
            return "yes";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // A null or zero-length array shows the no-data layout and a button that starts a
                // new poster.
                if (savedFiles != null && savedFiles.length > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    offlineButton.setVisibility(View.VISIBLE);
                    offlineButton.setOnClickListener(v -> openEditor(v));
                }

                // A new two-column vertical layout manager is set on every load.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);

                // A zero-length array still gets an adapter, which clears any old rows. A null
                // array leaves the previous adapter in place.
                if (savedFiles != null) {
                    adapter = new SavedPosterAdapter(SaveListActivity_fpm.this, savedFiles, itemWidth);
                    recyclerView.setAdapter(adapter);
                    setAdapterListener();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        private void openEditor(View view) {
            // Color.WHITE is 0xFFFFFFFF, and masking with 0xFFFFFF drops the alpha byte, giving
            // "#FFFFFF".
            String color = String.format("#%06X", 0xFFFFFF & Color.WHITE);
            Intent intent = new Intent(SaveListActivity_fpm.this, EditingActivity_fpm.class);
            // The ratio 3:4 matches the save size 1080:1440, since 1080/1440 = 0.75.
            intent.putExtra("ratio", "3:4");
            intent.putExtra("saveSize", "1080:1440");
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("profile", "");
            intent.putExtra("hex", color);
            SaveListActivity_fpm.this.startActivity(intent);
            SaveListActivity_fpm.this.overridePendingTransition(0, 0);
            // Finishes this screen so Back from the editor does not return to an empty list.
            SaveListActivity_fpm.this.finish();
        }
    }

    public class DeleteImageTask extends AsyncTask<String, Void, String> {
        /**
         * The grid index chosen in the dialog, read against whatever savedFiles holds when
         * doInBackground runs.
         */
        public int position;

        public DeleteImageTask(int position) {
            this.position = position;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // savedFiles is read on the background thread, where the tasks replace it one at a
                // time, so a reload on return cannot null it under the delete; a missing folder's
                // null array surfaces as NullPointerException and is swallowed, and the list still
                // reloads.
                if (deleteImageFile(Uri.parse(savedFiles[position].getAbsolutePath()))) {
                    // Cleared only after a successful delete. The reload in onPostExecute relists
                    // the folder either way.
                    savedFiles = null;
                }
            } catch (NullPointerException e) {
            }
            return "yes";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Reloads whatever the delete returned, so the grid matches what is on disk.
                new LoadImagesTask().execute();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
