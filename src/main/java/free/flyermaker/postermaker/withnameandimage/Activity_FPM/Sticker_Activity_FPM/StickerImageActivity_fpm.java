/*
 * Lets the user choose a sticker, or an image from the gallery or camera, and returns a chosen
 * sticker to the caller. onCreate sets up the view model and views, then takes the thumbnail list
 * cached on the application object and asks for storage permission. Once permission is granted,
 * the pager is built at once from a non-empty cached list; otherwise loadStickers fetches the list
 * through the view model, caches it on the application and builds the pager. Gallery and camera
 * results are pushed as PickedImageFragment onto the fragment back stack, which onBackPressed
 * unwinds one entry at a time. cameraUri carries the capture target from openCamera to
 * onActivityResult.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.LogoApplication_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Advertise_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.StickerCategoryList_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AdInitializer;
import unnamed.AdsConfig;
import unnamed.NativeAdProgressDialog;
import unnamed.NetworkUtils;
import unnamed.PickedImageFragment;
import unnamed.StickerCategoryFragment;
import unnamed.StickerListFragment;
import unnamed.StickerViewModel;
import unnamed.ViewHelper;
import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerImageActivity_fpm extends BaseActivity_fpm
        implements View.OnClickListener, NativeAdProgressDialog.DownloadListener {

    /**
     * Starting color given to the picker dialog in showColorPicker.
     */
    int primary_color = Color.parseColor("#4149b6");
    ImageView colorPickerButton, galleryButton, cameraButton, backButton;
    private ViewPager viewPager;

    /**
     * Replaced in onCreate by the application-wide list and again by applySticker after a fetch.
     * setupViewPager reads whichever list is current.
     */
    private ArrayList<Advertise_fpm.ThumbnailSticker> thumbnailStickers = new ArrayList<>();

    /**
     * Captured in onCreate. Its back stack holds the pushed picked-image and category fragments
     * that onBackPressed pops before leaving.
     */
    private FragmentManager fragmentManager;

    /**
     * Read for the campaign id before the gallery and camera flows, and written with
     * "isAdsDisabled" in onCreate.
     */
    private AdInitializer preferenceHelper;

    /**
     * Content URI of the temp file handed to the camera. It is set only in openCamera and read for
     * request 9062. It lives only in memory and stays null until a capture has been started.
     */
    private Uri cameraUri;
    private File stickerImageFile;
    private ProgressBar loading_view;
    private StickerViewModel stickerViewModel;

    /**
     * Runs on the worker thread started by clearImageCaches, because Glide only allows disk-cache
     * clearing off the main thread. An interrupt during the short sleep is only printed.
     */
    private void clearDiskCache() {
        try {
            Glide.get(this).clearDiskCache();
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_activity_st_image);
        fragmentManager = getSupportFragmentManager();
        stickerViewModel = ViewModelProviders
                .of(this).get(StickerViewModel.class);
        // The base URL must be in place before any fetchStickers call made by loadStickers.
        stickerViewModel.setBaseUrl(My_Pref.getBaseurl());
        initViews();
        // Must be read before checkStoragePermissions below, because its grant callback uses this
        // list to choose between showing cached thumbnails and fetching new ones.
        thumbnailStickers = LogoApplication_fpm.peekInstance().thumbnailStickers;
        loading_view = findViewById(R.id.loading_view_id);
        preferenceHelper = new AdInitializer(this);
        // Whenever ads are enabled in the config, the stored "isAdsDisabled" flag is reset to
        // false on each launch.
        if (AdsConfig.isEnabled()) {
            preferenceHelper.putBoolean("isAdsDisabled", false);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Nothing is shown until storage permission is granted. If it is denied, the pager stays
        // empty and loading_view stays visible.
        checkStoragePermissions();


    }

    /**
     * Keeps fragments and their titles in two parallel lists. addFragment keeps the lists in step,
     * so one position indexes both, and the page count is the number of fragments.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Pages must be added before the adapter is set on the pager. Adding pages later would not
         * be reflected without notifyDataSetChanged.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Builds a new adapter on every call, with a single "Sticker" page made from the current
     * thumbnailStickers, and hides the spinner. It runs once after a permission grant with a
     * cached list, or on each emission seen by loadStickers.
     */
    private void setupViewPager() {
        StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(StickerListFragment.newInstance(thumbnailStickers), "Sticker");
        viewPager.setAdapter(adapter);
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Hides the color row but shows the color picker button. All four buttons route to this
     * activity's onClick.
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager_id);
        backButton = findViewById(R.id.btnBack_id);
        RelativeLayout rvColor = findViewById(R.id.rv_color_id);
        rvColor.setVisibility(View.GONE);
        colorPickerButton = findViewById(R.id.btnColorPicker_id);
        galleryButton = findViewById(R.id.btnGalleryPicker_id);
        cameraButton = findViewById(R.id.btnTakePicture_id);
        ViewGroup vg = findViewById(R.id.root_layout_id);

        ViewHelper.applyStyle(vg);
        colorPickerButton.setVisibility(View.VISIBLE);

        colorPickerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    protected void onDestroy() {
        clearImageCaches();
        super.onDestroy();
    }

    /**
     * Disk clearing runs on a new thread while memory clearing stays on the calling thread, as
     * Glide requires for each. Any exception, including OutOfMemoryError, is printed. Finalization
     * and garbage collection are then requested either way.
     */
    public void clearImageCaches() {
        try {

            final Thread thread = new Thread(() -> clearDiskCache());
            thread.start();

            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The dialog opens seeded with primary_color, and isBgColor is handed to it unchanged. The
     * only caller in this class passes false.
     */
    private void showColorPicker(final boolean isBgColor) {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, primary_color, isBgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    @Override
    public void onClick(View v) {
        // The camera button goes through checkCameraPermissions before the camera opens. The
        // gallery path asks for its permissions inside pickImageFromGallery.
        switch (v.getId()) {
            case R.id.btnBack_id:
                onBackPressed();
                return;
            case R.id.btnGalleryPicker_id:
                pickImageFromGallery();
                return;
            case R.id.btnTakePicture_id:
                checkCameraPermissions();
                return;
            case R.id.btnColorPicker_id:
                showColorPicker(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Each press removes one pushed fragment, either a picked image or a category. The
        // activity closes only once the back stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return;
        }
        super.onBackPressed();
    }


    /**
     * The prefix is the current time to the second. createTempFile adds a unique part plus ".jpg",
     * so two captures in the same second still get distinct files. The directory is the
     * app-specific pictures folder.
     */
    private File createImageFile() throws IOException {
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        String prefix = "JPEG_" + timeStamp + "_";
        File storageDir = StickerImageActivity_fpm.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(prefix, ".jpg", storageDir);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // When no app can handle the capture intent, the button does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // When the temp file cannot be created, no camera intent is started and
            // cameraUri keeps its earlier value.
            File capturePic = null;

            try {
                capturePic = createImageFile();
            } catch (IOException e) {
                capturePic = null;
            }

            if (capturePic != null) {
                // The authority must match a FileProvider registered for this app, otherwise
                // getUriForFile throws.
                cameraUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", capturePic);
                // "output" is the key that tells the camera to write the full image into
                // cameraUri, which is why the result branch reads cameraUri rather than the
                // returned intent.
                takePictureIntent.putExtra("output", cameraUri);
                // Request code 9062 is matched in onActivityResult, which reads the image back
                // from cameraUri.
                StickerImageActivity_fpm.this.startActivityForResult(takePictureIntent, 9062);
            }
        }
    }

    /**
     * Asks for storage permissions. Only when every permission is granted does it open a chooser
     * for any image type, with request code 9072. A permanent denial instead offers the settings
     * dialog.
     */
    private void pickImageFromGallery() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            String campaign_id = preferenceHelper.getString(NetworkUtils.CAMPAIGN_ID_KEY);
                            // A null or empty campaign id skips the task, and the chooser opens
                            // regardless.
                            if (campaign_id != null && !campaign_id.equals("")) {
                                new AdActionTask().execute();
                            }
                            Intent photoPickerIntent = new Intent();
                            photoPickerIntent.setType("image/*");
                            photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
                            startActivityForResult(Intent.createChooser(photoPickerIntent, StickerImageActivity_fpm.this.getString(R.string.select_picture_fpm)),
                                    9072);
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {

                            showPermissionDialog();
                        }
                    }

                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(error -> showGalleryPermissionError(error))
                .onSameThread().check();
    }

    /**
     * The gallery, storage and camera error listeners all show the same generic toast. Only the
     * storage one uses the activity instead of the application context.
     */
    private void showGalleryPermissionError(DexterError error) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    private void showPermissionError(DexterError error) {
        Toast.makeText(this, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    private void showCameraPermissionError(DexterError error) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the same storage permissions as the gallery path, plus CAMERA. The ad task launch
     * is wrapped in try, so any failure there still leads to openCamera.
     */
    private void checkCameraPermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    try {
                        String campaign_id = preferenceHelper.getString(NetworkUtils.CAMPAIGN_ID_KEY);
                        if (campaign_id != null && !campaign_id.equals("")) {
                            new AdActionTask().execute();
                        }
                    } catch (Exception e) {
                    }

                    openCamera();
                }
                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // show alert dialog navigating to Settings
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).
                withErrorListener(error -> showCameraPermissionError(error))
                .onSameThread()
                .check();
    }


    private void checkStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {
                    // A non-empty list, cached by an earlier visit, is shown directly. An empty
                    // list triggers a fetch through the view model.
                    if (thumbnailStickers.size() > 0) {
                        setupViewPager();
                    } else {
                        loadStickers();
                    }
                }
                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // show alert dialog navigating to Settings
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).
                withErrorListener(error -> showPermissionError(error))
                .onSameThread()
                .check();
    }

    /**
     * The positive button leads to the app's settings page. The negative button only closes the
     * dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSettingsDialogConfirmed(dialog, which);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void onSettingsDialogConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // onActivityResult handles only 9072 and 9062, so returning from settings with code 101
        // does not recheck permissions or rebuild anything.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onDownloadFinished() {
        dismissProgressDialog();
        fragmentManager.beginTransaction()
                .addToBackStack(PickedImageFragment.class.getName())
                .add(R.id.container_id, PickedImageFragment.newInstance(Uri.fromFile(stickerImageFile)))
                .commitAllowingStateLoss();

    }

    private void dismissProgressDialog() {
        // Nothing is removed while the activity is finishing.
        if (isFinishing())
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null)
            return;

        // The dialog is found by the "ProgressDialog" tag. It is removed with a plain commit,
        // which throws if the state has already been saved.
        NativeAdProgressDialog nativeAdProgressDialog = (NativeAdProgressDialog) fragmentManager.findFragmentByTag("ProgressDialog");
        if (nativeAdProgressDialog != null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.remove(nativeAdProgressDialog);
            mTransaction.commit();
        }
    }


    /**
     * Empty names are ignored, so the activity stays open. Any other name ends the activity
     * through finishWithSticker.
     */
    public void onStickerChosen(String stickerAssetName, String stickerColor) {
        if (!stickerAssetName.equals(""))
            finishWithSticker(stickerAssetName, stickerColor);
    }

    /**
     * The category fragment is added over the background container and placed on the back stack,
     * so Back removes it. A failed commit, such as one made after the state is saved, is caught
     * and printed.
     */
    public void showCategoryFragment(ArrayList<StickerCategoryList_fpm> categoryList, String icon_asset, String icon_text) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.frameContainerBackground_id, StickerCategoryFragment.newInstance(categoryList, icon_asset, icon_text));
        mTransaction.addToBackStack(null);
        try {
            mTransaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery and camera results are checked independently, each guarded by its own
        // request code and RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 9072) {
            try {
                // A null data intent throws here. The catch below drops that result without
                // pushing a fragment.
                Uri selectedImageUri = data.getData();
                FragmentTransaction mTransaction = fragmentManager.beginTransaction();
                mTransaction.addToBackStack(PickedImageFragment.class.getName());
                mTransaction.add(R.id.container_id, PickedImageFragment.newInstance(selectedImageUri));
                mTransaction.commitAllowingStateLoss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The camera result carries no image itself, since output went to cameraUri. A null
            // cameraUri therefore leaves nothing to show, and the result is ignored.
            if (resultCode == RESULT_OK && requestCode == 9062 && cameraUri != null) {
                FragmentTransaction mTransaction = fragmentManager.beginTransaction();
                mTransaction.addToBackStack(PickedImageFragment.class.getName());
                mTransaction.add(R.id.container_id, PickedImageFragment.newInstance(cameraUri));
                mTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Sends the sticker name and color back as "sticker" and "color" extras with RESULT_OK, then
     * finishes. It does nothing if the activity is already finishing or the name is empty.
     */
    public void finishWithSticker(String sticker_name, String stickerColor) {
        if (isFinishing())
            return;

        Intent resultIntent = new Intent();
        if (!sticker_name.equals("")) {
            resultIntent.putExtra("sticker", sticker_name);
            resultIntent.putExtra("color", stickerColor);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * The fetch starts before the observer is attached. This still works because LiveData hands
     * its latest value to a newly active observer. Every emission rebuilds the pager, and the
     * observer is dropped when the activity is destroyed.
     */
    void loadStickers() {
        stickerViewModel.fetchStickers();
        stickerViewModel.getStickerData().observe(this, (sticker) -> {
            applySticker(sticker);
        });
    }

    private void applySticker(Advertise_fpm.Sticker sticker) {
        try {
            // Caching on the application object lets a later opening of this activity skip the
            // fetch through the size check in checkStoragePermissions. If this throws, for example
            // on a null sticker, the pager is not built and the spinner stays visible.
            LogoApplication_fpm.peekInstance().thumbnailStickers = sticker.getThumbnailBg();
            thumbnailStickers = LogoApplication_fpm.peekInstance().thumbnailStickers;
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AdActionTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

    }

}
