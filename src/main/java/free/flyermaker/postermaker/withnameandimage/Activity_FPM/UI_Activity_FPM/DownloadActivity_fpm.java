/*
 * Fetches a poster template and its files, then hands the template to the editing screen. onCreate
 * reads the category id, post id and thumbnail URL from the intent, shows the thumbnail and asks
 * for storage permissions. Once the permissions are granted, the view model loads the template.
 * Its observer starts background downloads for fonts that aren't on the device and queues the
 * background and sticker images for download. On success, those URLs are replaced with local paths
 * and Edit is enabled. Edit may show an interstitial ad first, and the editor is started either
 * directly or from the ad's dismiss callback.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.EditData_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoCo_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoInfo_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Sticker_info_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Text_info_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.FileDownloader;
import unnamed.FontDirectory;
import unnamed.GoogleInterstitialAd;
import unnamed.NetworkUtils;
import unnamed.TemplateViewModel;

/**
 * templates, textInfos and stickerInfos are filled by the template observer and read later by
 * onEditClicked and startEditingActivity. Edit stays disabled until they exist.
 */
public class DownloadActivity_fpm extends AppCompatActivity {

    /**
     * Both ad objects stay null when the ads flag is off, which is why showAdThenEdit checks for
     * null before using them.
     */
    public GoogleInterstitialAd googleInterstitial;
    public InterstitialAd facebookInterstitial;

    public ImageView frontCardView;
    public ProgressBar progressBar;
    public TextView cancelView, editButton;
    public FrameLayout progressOverlay;

    public TemplateViewModel viewModel;

    public ArrayList<LogoCo_fpm> templates;
    public ArrayList<Text_info_fpm> textInfos;
    public ArrayList<Sticker_info_fpm> stickerInfos;
    public ArrayList<LogoCo_fpm> selectedTemplates;

    /**
     * If the extras bundle exists, a missing key yields -1, and onCreate loads a template only
     * when neither id is -1.
     */
    public int categoryId;
    public int postId;
    /**
     * These values go to the editor unchanged, along with the template lists.
     */
    public int sizePosition = 0;
    public String tempType = "MY_TEMP";
    public String background = "Background";
    public String thumbUrl;
    /**
     * Refreshed from the first template in the observer and in onEditClicked, but only written to
     * the log.
     */
    public String ratio = "";

    public boolean loadUserFrame = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_activity_download_image);


        if (getIntent().getExtras() != null) {

            categoryId = getIntent().getIntExtra("cat_id", -1);
            postId = getIntent().getIntExtra("post_id", -1);
            thumbUrl = getIntent().getStringExtra("thumbUrl");
        }

        loadAds();

        progressOverlay = findViewById(R.id.progress_overlay_id);

        frontCardView = findViewById(R.id.frontCard_id);

        progressBar = findViewById(R.id.progressBar_id);
        cancelView = findViewById(R.id.tvCancel_id);
        editButton = findViewById(R.id.tvEdit_id);

        // onEditClicked reads templates.get(0), so the button is enabled only in the download
        // onSuccess callback, after the template and its files are ready.
        editButton.setEnabled(false);

        cancelView.setOnClickListener(this::onCancelClicked);
        editButton.setOnClickListener(this::onEditClicked);


        // Without both ids, no template is loaded, viewModel stays null and Edit stays disabled.
        if (categoryId != -1 && postId != -1) {

            RequestBuilder<Drawable> thumbRequest = Glide.with(this).load(thumbUrl);

            RequestBuilder<Drawable> preparedRequest = thumbRequest.apply(new RequestOptions());

            preparedRequest.into(frontCardView);

            // The ViewModelProvider is scoped to this activity, so the same TemplateViewModel
            // survives configuration changes.
            viewModel = new ViewModelProvider(this).get(TemplateViewModel.class);
            viewModel.setBaseUrl(My_Pref.getBaseurl());

            // The load request starts inside the permission callback and the observer is
            // registered just after it. LiveData gives its latest value to an observer once it
            // becomes active, so a result set in between is still delivered.
            requestStoragePermissions(categoryId, postId);
            observeLogoData();

        }
    }

    private void onCancelClicked(View v) {
        onBackPressed();
    }

    /**
     * Attaches the current text and sticker lists to the first template and wraps it in a one-item
     * list that startEditingActivity passes to the editor.
     */
    private void onEditClicked(View v) {
        selectedTemplates = new ArrayList<>();
        LogoCo_fpm co = templates.get(0);
        co.setSticker_info(stickerInfos);
        co.setText_info(textInfos);
        selectedTemplates.add(co);

        EditData_fpm data = new EditData_fpm();
        data.setData(selectedTemplates);
        data.setBackground(background);
        data.setCat_id(1);
        data.setLoadUserFrame(loadUserFrame);
        data.setPosition(sizePosition);
        data.setMy_temp(tempType);

        ratio = co.getRatio();
        Log.d("DownloadActivity", "onCreate: " + ratio);
        // The ad's dismiss callback or the fallback branch then starts the editor.
        showAdThenEdit();
    }

    /* ------------------------------------------------------- */
    /* ------------------ Permission Handling -------------------*/
    /* ------------------------------------------------------- */

    public void requestStoragePermissions(int catId, int postIdValue) {
        // Dexter asks for both storage permissions together. onSameThread runs the callbacks on
        // the calling main thread, so they can touch views directly.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The two checks are independent. Full grant shows the spinner and starts
                        // the load, and a permanent denial opens the settings dialog. A plain
                        // denial does neither, leaving the screen with Edit disabled.
                        if (report.areAllPermissionsGranted()) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressOverlay.setVisibility(View.VISIBLE);
                            viewModel.loadTemplate(catId, postIdValue);
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Lets the system permission dialog appear again without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(this::onPermissionError)
                .onSameThread()
                .check();
    }

    /**
     * Reports Dexter's own request errors only; denied permissions are handled in
     * onPermissionsChecked.
     */
    private void onPermissionError(DexterError error) {
        Toast.makeText(this, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers a route to the app settings, since a permanently denied permission can't be requested
     * again from inside the app.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. " +
                "You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", this::onSettingsClicked);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void onSettingsClicked(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The request code is 101, but this class has no onActivityResult, so returning from
        // settings does not rerun the permission check.
        startActivityForResult(intent, 101);
    }


    public final void observeLogoData() {
        viewModel.getTemplateData().observe(this, new Observer<LogoInfo_fpm>() {
            @Override
            public void onChanged(LogoInfo_fpm logoInfo) {
                // Any exception, such as an empty template list, is printed and dropped, so the
                // spinner stays visible and Edit stays disabled.
                try {
                    templates = logoInfo.getData();
                    // Only the first template is used, and its text and sticker lists are kept in
                    // fields for the editor.
                    textInfos = templates.get(0).getText_info();
                    Log.d("DownloadActivity", "onChangedqqqqqqq: " + templates.get(0).getRatio());
                    stickerInfos = templates.get(0).getSticker_info();

                    for (int i = 0; i < textInfos.size(); i++) {

                        File file = new File(FontDirectory.getFontDir(DownloadActivity_fpm.this) + "/" + textInfos.get(i).getFont_family());
                        try {
                            // A font is fetched only when it is neither bundled under assets/font
                            // nor already in the font directory. For example, "Abc.ttf" missing
                            // from both starts downloadFont("Abc.ttf"). Listing the assets can
                            // throw IOException, and the error is caught per font so the loop goes
                            // on.
                            if (!Arrays.asList(getAssets().list("font")).contains(textInfos.get(i).getFont_family())) {
                                if (!file.exists()) {
                                    downloadFont(textInfos.get(i).getFont_family());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    LogoCo_fpm co = templates.get(0);
                    ratio = co.getRatio();

                    // Index 0 is the background URL used as given. Sticker image names follow,
                    // each prefixed with the data URL.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(co.getBack_image());
                    ArrayList<Sticker_info_fpm> imageStickers = new ArrayList<>();

                    for (int i = 0; i < stickerInfos.size(); i++) {
                        // Stickers with an empty image are skipped, so urls[i] matches
                        // imageStickers[i - 1]. For stickers A "a.png", B "" and C "c.png", urls
                        // is [bg, a, c] and imageStickers is [A, C], so path 2 goes to C.
                        if (!stickerInfos.get(i).getSt_image().equals("")) {
                            urls.add(My_Pref.getDataurl() + stickerInfos.get(i).getSt_image());
                            imageStickers.add(stickerInfos.get(i));
                        }
                    }

                    // Checked after the font tasks have started. When offline, the return leaves
                    // the spinner visible and Edit disabled.
                    if (!NetworkUtils.isNetworkAvailable(DownloadActivity_fpm.this)) {
                        Toast.makeText(DownloadActivity_fpm.this, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File localDir = FontDirectory.getDownloadDir(DownloadActivity_fpm.this);
                    if (!localDir.exists()) {
                        // mkdir creates only the last level of the directory path.
                        localDir.mkdir();
                    }

                    FileDownloader.getInstance(DownloadActivity_fpm.this)
                            .enqueue(new FileDownloader.DownloadRequest(this, FileDownloader.RequestType.DOWNLOAD, urls,
                                    localDir.getPath(), new FileDownloader.DownloadCallback() {
                                @Override
                                public void onFailure(FileDownloader.DownloadError error) {
                                    // A failed download closes the screen instead of letting the
                                    // user edit a template with missing images.
                                    editButton.setEnabled(false);
                                    finish();
                                }

                                @Override
                                public void onSuccess(FileDownloader.DownloadRequest task, ArrayList<String> paths) {
                                    // Path 0 is the background, the rest belong in order to the
                                    // stickers that have an image
                                    for (int i = 0; i < paths.size(); i++) {
                                        // Index 0 sets the background on templates.get(0). Each
                                        // later path replaces the remote image name on its sticker
                                        // with the local path.
                                        if (i == 0)
                                            templates.get(i).setBack_image(paths.get(i));
                                        else
                                            imageStickers.get(i - 1).setSt_image(paths.get(i));
                                    }
                                    editButton.setClickable(true);
                                    progressBar.setVisibility(View.GONE);
                                    progressOverlay.setVisibility(View.GONE);
                                    // Editing is possible only from this point on.
                                    editButton.setEnabled(true);
                                }
                            }));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Any load error closes the screen. The message text is passed along but not shown.
        viewModel.getErrorMessage().observe(this, message -> disableEditAndFinish(message));
    }

    private void disableEditAndFinish(String message) {
        editButton.setEnabled(false);
        finish();
    }

    /**
     * The file name goes to the task with its URL, so each task writes its own font. The URL is
     * built from the configured base URL.
     */
    public final void downloadFont(String fontFamily) {
        // urls[0] is the download URL and urls[1] is the file name. On the default executor, tasks
        // started with execute run one after another.
        new FontDownloadTask()
                .execute(My_Pref.getBaseurl() + "upload/font/" + fontFamily, fontFamily);
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a name like "../x" lands outside the
     * font directory and is refused. The trailing separator keeps a sibling such as "fonts2" from
     * passing as inside "fonts".
     */
    private boolean isInFontDirectory(File file) throws IOException {
        String base = new File(String.valueOf(FontDirectory.getFontDir(this))).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * The task is started from downloadFont with the URL and the file name as its two arguments.
     * doInBackground always returns null, so onPostExecute has nothing to act on.
     */
    public class FontDownloadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            // Any exception, including one after part of the file has been written, is swallowed,
            // and the task returns null on every path.
            try {
                File target = new File(FontDirectory.getFontDir(DownloadActivity_fpm.this)
                        + "/" + urls[1]);
                // A target outside the font directory stops the task before any network access.
                if (!isInFontDirectory(target)) {
                    return null;
                }

                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                // This connection supplies only the content length, and the bytes are read through
                // a second stream opened by openStream.
                connection.connect();

                int length = connection.getContentLength();
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream input = new BufferedInputStream(
                        url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(target)) {

                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percentage of the reported length. With a length of 2048, the first
                        // 1024-byte read gives total 1024 and progress 50.
                        int progress = (int) (total * 100 / length);
                        publishProgress("" + progress);
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

            } catch (Exception ex) {
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }
    }


    /**
     * Both ad networks are loaded when the flag is set, so showAdThenEdit can fall back from one
     * to the other.
     */
    public final void loadAds() {
        if (My_Pref.Get_flag()) {
            loadGoogleInterstitial();
            loadFacebookInterstitial();
        }
    }

    public final void loadGoogleInterstitial() {
        googleInterstitial = new GoogleInterstitialAd(this);
        googleInterstitial.setAdUnitId(My_Pref.getGoogle_full());
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad continues to the editor, so the ad sits between the Edit click
                // and the editor.
                startEditingActivity();
            }
        });
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        googleInterstitial.loadAd(requestBuilder.build());
    }

    public final void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, My_Pref.getFacebook_full());
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the only Facebook callback that does anything. If this ad fails to
                // load, showAdThenEdit skips it because isAdLoaded stays false.
                startEditingActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Priority is the Google ad, then the Facebook ad, then the editor directly when neither has
     * loaded.
     */
    public final void showAdThenEdit() {
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            googleInterstitial.show();
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            startEditingActivity();
        }
    }

    /**
     * Sends the one-item template list, the text and sticker lists and the fixed settings to the
     * editor under the keys it reads.
     */
    public final void startEditingActivity() {
        try {

            Intent intent = new Intent(DownloadActivity_fpm.this, EditingActivity_fpm.class);
            intent.putParcelableArrayListExtra("template", selectedTemplates);
            intent.putParcelableArrayListExtra("text", textInfos);
            intent.putParcelableArrayListExtra("sticker", stickerInfos);
            intent.putExtra("profile", background);
            intent.putExtra("cat_id", categoryId);
            intent.putExtra("loadUserFrame", loadUserFrame);
            intent.putExtra("sizeposition", sizePosition);
            intent.putExtra("Temp_Type", tempType);
            startActivity(intent);
            // finish removes this screen, so Back from the editor does not return to the download
            // screen.
            finish();

        } catch (IndexOutOfBoundsException e) {
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            // Releases the Facebook interstitial before the activity is torn down.
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
