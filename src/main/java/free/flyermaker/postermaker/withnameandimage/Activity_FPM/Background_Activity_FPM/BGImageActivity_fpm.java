/*
 * Lets the user pick an editor background in one of four ways: a preset from a paged category
 * list, a colour from a picker, a gallery image or a camera photo. Categories come from a list
 * cached on LogoApplication_fpm or from BackgroundViewModel; they are wrapped as Snap_fpm items
 * and handed to BackgroundAdapter six at a time by a delayed main-thread task, driven by an
 * endless scroll listener. A preset is either a bundled drawable written to a JPEG file, or a URL
 * fetched through Retrofit and streamed to disk by DownloadTask while NativeAdProgressDialog shows
 * progress; each image path ends by adding BackgroundPreviewFragment for the chosen Uri.
 * onImageSelected records the Uri and ratio, shows a loaded interstitial if there is one, and
 * otherwise calls finishWithResult, which either returns a result to the caller or starts
 * EditingActivity_fpm.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Background_Activity_FPM;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.LogoApplication_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Advertise_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Background_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.CategoryList_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Snap_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.BackgroundViewModel;
import unnamed.BackgroundCategoryFragment;
import unnamed.FontDirectory;
import unnamed.BackgroundPreviewFragment;
import unnamed.EndlessScrollListener;
import unnamed.BackgroundAdapter;
import unnamed.BackgroundSelectionListener;
import unnamed.AdInitializer;
import unnamed.ApiService;
import unnamed.GoogleInterstitialAd;
import unnamed.ViewHelper;
import yuku.ambilwarna.AmbilWarnaDialog;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import unnamed.NativeAdProgressDialog;

/**
 * Receives clicks from the four header buttons. The BackgroundSelectionListener callback routes to
 * applyBackground, and the NativeAdProgressDialog.DownloadListener callback opens the preview of
 * the most recently downloaded file.
 */
public class BGImageActivity_fpm extends BaseActivity_fpm implements View.OnClickListener, BackgroundSelectionListener, NativeAdProgressDialog.DownloadListener {
    public FragmentManager fragmentManager;
    public ImageView galleryButton;
    public ImageView cameraButton;
    public ImageView backButton;
    public ImageView colorPickerButton;
    public LinearLayoutManager layoutManager;
    /**
     * onCreate replaces this with the list held on LogoApplication_fpm, so a category list fetched
     * once is reused by later launches in the same process. onCategorySelected indexes into it by
     * the position of the matching Snap_fpm item.
     */
    public ArrayList<Advertise_fpm.Thumbnail> thumbnails = new ArrayList<>();
    /**
     * Set only by onImageSelected. It is null when a colour was chosen, and finishWithResult
     * branches on that.
     */
    public Uri selectedUri;
    /**
     * Holds every category as a Snap_fpm. appendPage copies slices of it into the adapter, using
     * loadedCount as the read position.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public BackgroundAdapter backgroundAdapter;
    /**
     * Comes from the intent. When true, finishWithResult returns a result instead of opening the
     * editor; it is also passed into every BackgroundPreviewFragment.
     */
    public boolean isActivityResult = false;
    /**
     * Stays "2:3" only when the intent has no extras. If extras exist but "isRatio" is absent,
     * getStringExtra sets this to null.
     */
    public String aspectRatio = "2:3";
    /**
     * Index of the next entry in items to page out. It only grows, so each category is added to
     * the adapter once.
     */
    public int loadedCount = 0;
    /**
     * writeStreamToFile reports progress through this field, so it has to be assigned before
     * execute starts the background work.
     */
    public DownloadTask downloadTask;
    /**
     * This is the colour the picker opens with. onOk never updates it, so the picker opens on the
     * same colour every time.
     */
    public int defaultColor = Color.parseColor("#4149b6");
    public GoogleInterstitialAd googleInterstitial;
    public RecyclerView recyclerView;
    /**
     * The list holds weak references, so it does not keep removed category fragments alive.
     */
    public List<WeakReference<Fragment>> fragmentRefs = new ArrayList<>();
    /**
     * "#RRGGBB" from the colour picker. An empty string means no colour was picked, which
     * finishWithResult checks with isEmpty.
     */
    public String colorHex = "";
    /**
     * Copied from onImageSelected and forwarded to the editor under the "ratio" extra.
     */
    public String ratio;
    /**
     * FileProvider content Uri of the file the camera app writes into. onActivityResult reads it
     * back for request 9062.
     */
    public Uri cameraUri;
    public ProgressBar loadingView;
    /**
     * One-based page counter. Any value other than 1 means a loading footer from the previous page
     * is still in the adapter.
     */
    public int pageNumber = 1;
    /**
     * Becomes true once pageNumber reaches pageCount; the scroll listener then stops requesting
     * pages.
     */
    public boolean allLoaded = false;
    /**
     * In this file it is only used to read stored directory paths by key.
     */
    public AdInitializer storageHelper;
    /**
     * Replaced by schedulePageLoad before appendPage compares against it, so the initial 5 is
     * never used for paging.
     */
    public int pageCount = 5;
    /**
     * Target file of the latest network download, which onDownloadFinished turns into the preview
     * Uri. applyBackground declares a local with the same name, and that local does not touch this
     * field.
     */
    public File imageFile;

    public InterstitialAd interstitialAd;
    public BackgroundViewModel viewModel;
    /**
     * Set by the scroll listener before a page is requested and cleared at the end of appendPage,
     * so only one page load is pending at a time.
     */
    public boolean loading = false;
    /**
     * The first page appears after 200 ms; once the user scrolls for more, every later page waits
     * 2000 ms.
     */
    public boolean useShortDelay = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_activity_bg_image);
        // Extras are read only when present, so a plain launch keeps the field defaults: ratio
        // "2:3" and no result mode.
        if (getIntent().getExtras() != null) {
            aspectRatio = getIntent().getStringExtra("isRatio");
            isActivityResult = getIntent().getBooleanExtra("isActivityResult", false);
        }

        NetworkUtils.init(this);

        fragmentManager = getSupportFragmentManager();

        // The view model outlives configuration changes. Its base URL is set here, before
        // loadCategories can call load.
        viewModel = new ViewModelProvider(this).get(BackgroundViewModel.class);
        viewModel.setBaseUrl(My_Pref.getBaseurl());

        bindViews();
        thumbnails = LogoApplication_fpm.getInstance().backgroundThumbnails;
        loadingView = findViewById(R.id.loading_view_id);

        recyclerView = findViewById(R.id.overlay_artwork_id);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        storageHelper = new AdInitializer(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A non-empty cache fills the list immediately. Otherwise the list is filled later, when
        // the view model's LiveData delivers a response.
        if (thumbnails.size() > 0){
            populateCategories();
        } else {
            loadCategories();
        }
    }

    /**
     * Glide's clearDiskCache must run off the main thread, which is why cleanupMemory calls this
     * method on a new Thread.
     */
    private void clearGlideCache() {
        try {
            Glide.get(this).clearDiskCache();
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears Glide's disk cache on a worker thread and its memory cache on the calling thread,
     * then asks for garbage collection. Called from onDestroy.
     */
    public void cleanupMemory() {
        try {
            new Thread(this::clearGlideCache).start();

            Glide.get(this).clearMemory();

        } catch (OutOfMemoryError e) {
            // If we encounter issues during cleanup, just print the error and continue
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Final cleanup actions
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Applies the shared style to the root layout, forces the colour picker button visible, and
     * routes all four buttons to onClick.
     */
    public final void bindViews() {
        this.backButton =  findViewById(R.id.btnBack_id);
        this.colorPickerButton =  findViewById(R.id.btnColorPicker_id);
        this.galleryButton = findViewById(R.id.btnGalleryPicker_id);
        this.cameraButton = findViewById(R.id.btnTakePicture_id);

        ViewHelper.applyStyle(findViewById(R.id.root_layout_id));

        this.colorPickerButton.setVisibility(View.VISIBLE);
        this.colorPickerButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }


    /**
     * Starts the load first and then observes both LiveData streams with the activity as lifecycle
     * owner, so callbacks stop once it is destroyed. Errors are observed but nothing is done with
     * them, so the list is simply not filled.
     */
    public final void loadCategories() {
        viewModel.load();
        viewModel.getBackgroundLiveData().observe(this, this::handleBackgroundResponse);
        viewModel.getErrorLiveData().observe(this, error -> { });
    }

    /**
     * Only an error field equal to "1" (case ignored) fills the list and the shared cache. Any
     * other value, or an exception such as a null field, leaves the list empty.
     */
    private void handleBackgroundResponse(Background_fpm responseModel) {
        try {
            if (responseModel.getError().equalsIgnoreCase("1")) {
                LogoApplication_fpm.getInstance().backgroundThumbnails = responseModel.getThumbnailBg();
                thumbnails = LogoApplication_fpm.getInstance().backgroundThumbnails;
                populateCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps each category as Snap_fpm(1, name, list) and creates the adapter empty. The first
     * schedulePageLoad fills it, and later pages are added by the scroll listener below.
     */
    public final void populateCategories() {
        for (int i = 0; i < this.thumbnails.size(); i++) {
            try {
                this.items.add(new Snap_fpm(1, thumbnails.get(i).getCategoryName(), thumbnails.get(i).getCategoryList()));
            } catch (IndexOutOfBoundsException ignored) { }
        }
        if (items != null) {
            backgroundAdapter = new BackgroundAdapter(this, new ArrayList<>(), 1);
            recyclerView.setAdapter(backgroundAdapter);
            schedulePageLoad();
            // loadMoreItems sets loading before it schedules, so isLoading reports true until
            // appendPage clears it and no second page is requested in between.
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public boolean isLastPage() {
                    return allLoaded;
                }

                @Override
                public boolean isLoading() {
                    return loading;
                }

                @Override
                public void loadMoreItems() {
                    loading = true;
                    useShortDelay = false;
                    pageNumber++;
                    schedulePageLoad();
                }
            });
        }
    }

    public final void schedulePageLoad() {
        // Created now but filled only when the delayed task runs.
        ArrayList<Object> pageItems = new ArrayList<>();
        // pageCount is recomputed from the total category count on each call. A page holds six
        // items, so 14 items give 14 / 6.0 = 2.33, which rounds up to 3 pages.
        pageCount = roundUpPages(items.size() / 6.0);
        long delay = useShortDelay ? 200L : 2000L;
        // Posted to the main looper because appendPage changes the adapter and views.
        new Handler(Looper.getMainLooper()).postDelayed(() -> appendPage(pageItems), delay);
    }

    /**
     * Rounds up when the fractional part is above 0.1. Dividing by 6.0 gives fractions that are
     * multiples of 1/6, so any remainder rounds up: 13 gives 3 and 12 gives 2.
     */
    public int roundUpPages(double pages) {
        return Math.abs(pages - Math.floor(pages)) > 0.1 ? (int) pages + 1 : (int) pages;
    }

    // Adds up to six items per page, with an empty Snap_fpm after the third and sixth.
    private void appendPage(ArrayList<Object> pageItems) {
        // Trace with 14 items. Page 1 takes items 0–5 and adds an empty Snap_fpm after positions 2
        // and 5, giving 8 entries. Page 3 starts at loadedCount 12, so it adds items 12 and 13; at
        // i = 2 nothing is left, so no spacer is added.
        for (int i = 0; i < 6; i++) {
            if (loadedCount < items.size()) {
                try {
                    pageItems.add(items.get(loadedCount));
                } catch (IndexOutOfBoundsException ignored) { }
                if (i == 2 || i == 5) {
                    pageItems.add(new Snap_fpm());
                }
                loadedCount++;
            }
        }
        try {
            // Every page after the first was preceded by a loading footer from the previous call,
            // and that footer is removed here.
            if (pageNumber != 1) {
                backgroundAdapter.removeLoadingItem();
            }
            backgroundAdapter.addItems(pageItems);
            loadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.setVisibility(View.GONE);
        // With pageCount 3, pages 1 and 2 add a footer and page 3 sets allLoaded. With no items
        // pageCount is 0, so the first call sets allLoaded at once and adds an empty page.
        if (pageNumber < pageCount) {
            try {
                backgroundAdapter.addLoadingItem();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            allLoaded = true;
        }
        // Cleared last, so the scroll listener can request another page only after this one has
        // been added.
        loading = false;
    }

    /**
     * Removes any fragment already under the tag "back_category_frgm" and adds the new one to the
     * back stack, so onBackPressed pops it. If commit throws, the exception is printed and no
     * fragment is shown.
     */
    public final void showCategoryFragment(ArrayList<CategoryList_fpm> list) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        BackgroundCategoryFragment existing = (BackgroundCategoryFragment) fManager.findFragmentByTag("back_category_frgm");
        if (existing != null) {
            ft.remove(existing);
        }
        BackgroundCategoryFragment fragment = BackgroundCategoryFragment.newInstance(list);
        fragmentRefs.add(new WeakReference<Fragment>(fragment));
        ft.add(R.id.frameContainerBackground_id, fragment, "back_category_frgm");
        ft.addToBackStack("back_category_frgm");
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index outside thumbnails is ignored, so nothing opens.
     */
    public void onCategorySelected(int index, String categoryName) {
        try {
            showCategoryFragment(thumbnails.get(index).getCategoryList());
        } catch (IndexOutOfBoundsException ignored) { }
    }

    /**
     * Three outcomes. In result mode, an image is returned as the result data with an empty "hex",
     * while a colour is returned only as "hex". Otherwise the editor is started when there is an
     * image or a colour, with this activity left open. With neither, a toast is shown.
     */
    public final void finishWithResult() {
        if (isActivityResult) {
            Intent resultIntent = new Intent();
            String hex = "";
            if (selectedUri != null) {
                resultIntent.setData(selectedUri);
            } else {
                hex = this.colorHex;
            }
            resultIntent.putExtra("hex", hex);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else if (selectedUri != null || !colorHex.isEmpty()) {
            Intent editIntent = new Intent(this, EditingActivity_fpm.class);
            editIntent.putExtra("ratio", ratio);
            editIntent.putExtra("loadUserFrame", true);
            // A colour-only choice sends a null "profile", and the editor receives only "hex".
            editIntent.putExtra("profile", selectedUri != null ? selectedUri.toString() : null);
            editIntent.putExtra("hex", colorHex);
            startActivity(editIntent);
        } else {
            Toast.makeText(this, "Image Not Retrived", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackgroundSelected(int drawableRes, int assetIndex, String presetUrl, String refId) {
        applyBackground(drawableRes, assetIndex, presetUrl, refId);
    }

    /**
     * Needs both storage permissions. A presetUrl equal to the string "null" means a bundled
     * drawable, which is saved once as a JPEG at DIR_BACKGROUND/bg<assetIndex>/<drawableRes> and
     * reused when that file already exists. Any other value is downloaded, leaving uri null here,
     * so that preview is opened later by onDownloadFinished.
     */
    public final void applyBackground(int drawableRes, int assetIndex, String presetUrl, String refId) {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            try {
                                Uri uri = null;
                                // A null presetUrl throws here; the outer catch only prints it,
                                // and nothing else happens.
                                if (presetUrl.equals("null")) {
                                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), drawableRes);
                                    File dir = new File(storageHelper.getString(NetworkUtils.DIR_BACKGROUND) + "/bg" + assetIndex + "/");
                                    String filename = String.valueOf(drawableRes);
                                    File imageFile = new File(dir, filename);
                                    if (imageFile.exists()) {
                                        uri = Uri.fromFile(imageFile);
                                    } else {
                                        FileOutputStream fOut = null;
                                        try {
                                            if (!dir.exists()) dir.mkdirs();
                                            fOut = new FileOutputStream(imageFile);
                                            // Quality 100 keeps the re-encoded drawable as close
                                            // to the resource as JPEG allows.
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                            fOut.close();
                                            uri = Uri.fromFile(imageFile);
                                        } catch (Exception ignored) {
                                            if (fOut != null) {
                                                try { fOut.close(); } catch (IOException e) { e.printStackTrace(); }
                                            }
                                        }
                                    }
                                } else {
                                    loadBackgroundUrl(presetUrl);
                                }
                                if (uri != null) {
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    // Unlike the gallery, camera and download paths, this preview
                                    // is not added to the back stack.
                                    ft.add(R.id.container_id, BackgroundPreviewFragment.newInstance(uri, isActivityResult, aspectRatio));
                                    ft.commitAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Checked separately from the granted case, so a permanent denial opens
                        // the dialog that leads to app settings.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system permission prompt without showing a
                        // rationale.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(this::showStoragePermissionError)
                .onSameThread().check();
    }

    private void showStoragePermissionError(DexterError dexterError) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public void loadBackgroundUrl(String url) {
        fetchBackgroundList(url);
    }

    /**
     * Shows the progress dialog first, then builds a fresh Retrofit service on the data URL and
     * fetches the given URL. Retrofit's enqueue on Android delivers its callbacks on the main
     * thread, and DownloadTask moves the body streaming off it.
     */
    public final void fetchBackgroundList(String url) {
        showProgressDialog();
        ApiService service = createApiService(ApiService.class, My_Pref.getDataurl());
        Call<ResponseBody> call = service.fetchBackground(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Only a successful response starts the download. A failed status or a network
                    // error closes the progress dialog and tells the user.
                    downloadTask = new DownloadTask();
                    downloadTask.execute(new ResponseBody[]{response.body()});
                } else {
                    showDownloadError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showDownloadError();
            }
        });
    }

    /**
     * Progress values are pairs of bytes read so far and total length. Two fixed pairs act as
     * signals: (100, 100) after a complete write and (-1, -1) after an IOException.
     */
    public class DownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

        @Override
        public String doInBackground(ResponseBody... responseBodies) {
            writeStreamToFile(responseBodies[0], System.currentTimeMillis() + "_image.jpeg");
            return null;
        }

        @Override
        public void onProgressUpdate(Pair<Integer, Long>... progress) {
            // The success message is shown through the dialog; the failure signal closes the
            // dialog with a toast.
            if (progress[0].first == 100) {
                showDownloadMessage("File downloaded successfully");
            } else if (progress[0].first == -1) {
                showDownloadError();
            }

            // For example, 2048 bytes of 8192 gives 25. An unknown length of -1, or the failure
            // pair, skips this step; the success pair gives 100.
            if (progress[0].second > 0) {
                int percentage = (int) ((double) progress[0].first / progress[0].second * 100);
                updateDownloadProgress(percentage);
            }
        }

        /**
         * publishProgress is protected in AsyncTask, so writeStreamToFile in the outer class
         * reaches it through this public wrapper.
         */
        public void reportProgress(Pair<Integer, Long> progress) {
            publishProgress(progress);
        }

        @Override
        public void onPostExecute(String result) {
            // No processing needed after download
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // No preparation needed before download
        }
    }

    /**
     * No converter factory is added, so only Retrofit's built-in types such as ResponseBody can be
     * returned. Retrofit requires the base URL to end with "/".
     */
    public <T> T createApiService(Class<T> serviceClass, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);

        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        builder.client(httpClient);
        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Runs on the DownloadTask background thread. Each call first deletes and recreates the
     * "UndoBackground" directory, so only the newest download is kept. If mkdirs fails the method
     * returns without reporting progress.
     */
    public final void writeStreamToFile(ResponseBody responseBody, String filename) {
        try {
            File outputDir = FontDirectory.getDirectory(getApplicationContext(), "UndoBackground");
            if (outputDir.exists()) {
                deleteRecursively(outputDir);
            }

            if (!outputDir.mkdirs()) return;

            // Assigned before any bytes are written, so the field points at the new file even if
            // streaming later fails.
            imageFile = new File(outputDir, filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(imageFile);

                byte[] buffer = new byte[4096];
                int bytesRead;
                int totalBytesRead = 0;
                // contentLength is -1 when the server gives no length, and onProgressUpdate then
                // skips the percentage.
                long fileSize = responseBody.contentLength();

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalBytesRead += bytesRead;
                    // Reported after every chunk of at most 4096 bytes, with the running total
                    // held as an int.
                    downloadTask.reportProgress(new Pair<>(totalBytesRead,  fileSize));
                }
                outputStream.flush();

                downloadTask.reportProgress(new Pair<Integer,Long>(100,(long)100));


            } catch (IOException e) {
                e.printStackTrace();

                downloadTask.reportProgress(new Pair<Integer,Long>(-1,(long)-1));
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children before their directory because File.delete removes only empty directories;
     * the result of each delete is not checked.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Returns quietly when the dialog cannot be found, for example while the activity is
     * finishing.
     */
    public final void showDownloadMessage(String... strings) {
        NativeAdProgressDialog progressDialog = getProgressDialog();
        if (progressDialog == null) return;
        progressDialog.showDownloadButton(strings[0]);
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and otherwise posts it
     * there, so any caller can use this.
     */
    public final void showDownloadError() {
        runOnUiThread(() -> {
            dismissProgressDialog();
            Toast.makeText(this, "Error occurred! ", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Added under the tag "ProgressDialog", the tag getProgressDialog and dismissProgressDialog
     * look up. commit is asynchronous, so the fragment is only found after the transaction has
     * run.
     */
    public void showProgressDialog() {
        NativeAdProgressDialog progressDialog = NativeAdProgressDialog.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(progressDialog, "ProgressDialog");
        ft.commit();
    }

    /**
     * Returns null while finishing or when no dialog is attached, and callers then skip the
     * update.
     */
    public final NativeAdProgressDialog getProgressDialog() {
        if (isFinishing()){
            return null;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null){
            return null;
        }

        return (NativeAdProgressDialog) supportFragmentManager.findFragmentByTag("ProgressDialog");
    }

    /**
     * Does nothing while the activity is finishing or when no dialog is attached.
     */
    public void dismissProgressDialog() {
        if (isFinishing()){
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null){
            return;
        }

        NativeAdProgressDialog progressDialog = (NativeAdProgressDialog) supportFragmentManager.findFragmentByTag("ProgressDialog");
        if (progressDialog != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(progressDialog);
            ft.commit();
        }
    }

    public final void updateDownloadProgress(Integer... integers) {
        NativeAdProgressDialog progressDialog = getProgressDialog();
        if (progressDialog == null) return;
        progressDialog.updateProgress(integers[0]);
    }

    /**
     * Requires a completed writeStreamToFile, because it builds the preview Uri from imageFile.
     * The preview goes on the back stack, so back returns to the list.
     */
    @Override
    public void onDownloadFinished() {
        dismissProgressDialog();

        Uri saveUri = Uri.fromFile(imageFile);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack(BackgroundPreviewFragment.class.getName());
        ft.add(R.id.container_id, BackgroundPreviewFragment.newInstance(saveUri, isActivityResult, aspectRatio));
        ft.commitAllowingStateLoss();
    }

    public final void openColorPicker(boolean allowAlpha) {
        // The button passes false, so the picker offers no alpha control.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, defaultColor, allowAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The mask drops the alpha byte, so the default 0xFF4149B6 becomes "#4149B6". A
                // null Uri is then passed, so finishWithResult takes the colour branch.
                colorHex = String.format("#%06X", (0xFFFFFF & color));
                onImageSelected(null, aspectRatio);
            }
        });
        colorPicker.show();
    }

    /**
     * Returns early while finishing, so a late callback cannot start a second finish. colorHex is
     * not cleared here, so after picking a colour and then an image, the editor receives both.
     */
    public void onImageSelected(Uri imageUri, String aspectRatio) {

        if (isFinishing()){
            return;
        }
        selectedUri = imageUri;
        ratio = aspectRatio;
        showAdThenFinish();
    }

    /**
     * The Google interstitial is checked before the Facebook one. When either ad is shown, this
     * method returns without calling finishWithResult.
     */
    public final void showAdThenFinish() {
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            return;
        }
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else{
            finishWithResult();
        }
    }

    @Override
    public void onClick(View view) {
        // The camera case is last, so falling out of the switch has the same effect as returning.
        switch (view.getId()) {
            case R.id.btnBack_id:
                onBackPressed();
                return;

            case R.id.btnColorPicker_id:
                openColorPicker(false);
                return;

            case R.id.btnGalleryPicker_id:
                openGallery();
                return;

            case R.id.btnTakePicture_id:
                requestCameraPermission();

        }
    }

    /**
     * After both storage permissions are granted, LoaderTask starts only if a gallery path is
     * stored, and the GET_CONTENT chooser is opened either way. The result returns to
     * onActivityResult as request 9072.
     */
    public final void openGallery() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            String path = storageHelper.getString(NetworkUtils.DIR_GALLERY);
                            if (path != null && !path.equals("")) {
                                new LoaderTask().execute(new String[0]);
                            }
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction("android.intent.action.GET_CONTENT");
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture_fpm)), 9072);
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(this::showGalleryPermissionError)
                .onSameThread().check();
    }

    private void showGalleryPermissionError(DexterError dexterError) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as openGallery, with the camera permission added. An exception from the
     * stored-path step is ignored, so the camera still opens.
     */
    public final void requestCameraPermission() {

        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                try {
                                    String path = storageHelper.getString(NetworkUtils.DIR_GALLERY);
                                    if (path != null && !path.equals("")) {
                                        new LoaderTask().execute(new String[0]);
                                    }
                                } catch (Exception ignored) { }
                                openCamera();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showSettingsDialog();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(this::showCameraPermissionError)
                    .onSameThread()
                    .check();
    }

    /**
     * Runs only when some app can handle ACTION_IMAGE_CAPTURE. The FileProvider authority is the
     * package name plus ".fileprovider" and must match the provider the app declares. "output" is
     * the value of MediaStore.EXTRA_OUTPUT.
     */
    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
                if (photoFile == null) return;
            } catch (IOException e) {
                return;
            }

            cameraUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            takePictureIntent.putExtra("output", cameraUri);
            startActivityForResult(takePictureIntent, 9062);
        }
    }

    /**
     * The timestamp plus the random suffix from createTempFile gives each capture its own file in
     * the app's external Pictures directory. If that directory is null, createTempFile uses the
     * default temporary directory.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 9072) {
            try {
                Uri uri = data.getData();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.addToBackStack(BackgroundPreviewFragment.class.getName());
                ft.add(R.id.container_id, BackgroundPreviewFragment.newInstance(uri, isActivityResult, aspectRatio));
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (resultCode == Activity.RESULT_OK && requestCode == 9062 && cameraUri != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.addToBackStack(BackgroundPreviewFragment.class.getName());
                ft.add(R.id.container_id, BackgroundPreviewFragment.newInstance(cameraUri, isActivityResult, aspectRatio));
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open app settings, since the system stops showing the prompt once a permission is
     * permanently denied.
     */
    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> onSettingsClicked(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void onSettingsClicked(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    /**
     * Opens this app's details page in the system settings, addressed by its package name.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    private void showCameraPermissionError(DexterError dexterError) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Category and preview fragments added to the back stack are popped one at a time before back
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        dismissProgressDialog();
        cleanupMemory();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** Started before the gallery or camera opens when a gallery folder is stored (NetworkUtils.DIR_GALLERY); it has no work of its own. */
    public class LoaderTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }
}
