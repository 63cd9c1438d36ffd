/*
 * Lets the user view an image behind a mask shaped by another image, then saves what the mask
 * layout shows as a PNG and returns its path to the caller. onCreate shows the intent's data URI
 * in a PhotoView, decodes the file named by the "str_image" extra into the mask drawable, and sets
 * the mask layout's aspect ratio from the "width" and "height" extras. A button click renders the
 * mask layout to a bitmap, which saveBitmap writes on a worker thread behind a progress dialog.
 * Dismissing that dialog triggers onSaveDialogDismissed, which reads the savedFile and saved
 * fields set by the worker.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.github.chrisbanes.photoview.PhotoView;

import free.flyermaker.postermaker.withnameandimage.R;
import free.flyermaker.postermaker.withnameandimage.Utility_FPM.MaskableFrameLayout_fpm;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.FontDirectory;
import unnamed.NetworkUtils;
import unnamed.ViewHelper;

public class MaskImageAc_fpm extends AppCompatActivity {

    public Button button;
    public MaskableFrameLayout_fpm maskLayout;
    public PhotoView photoView;
    public Uri imageUri;
    public File savedFile;
    /**
     * Set from the compress result on the worker thread; it stays false if the folder is unusable
     * or writing throws before compress returns.
     */
    public boolean saved;
    public ConstraintLayout constraintLayout;

    /**
     * Renders the mask layout at its current size into a bitmap and hands it to saveBitmap, which
     * writes it off the UI thread.
     */
    private void saveMask(View view) {
        captureView(maskLayout);
        Bitmap bitmap = captureView(maskLayout);
        saveBitmap(bitmap);
    }

    /**
     * Runs from the progress dialog's dismiss listener once the worker finishes; on success the
     * activity closes with RESULT_OK, otherwise it shows an error toast and stays open.
     */
    private void onSaveDialogDismissed(DialogInterface dialog) {
        if (this.saved) {
            Intent intent = new Intent();
            intent.putExtra("str", this.savedFile.getPath());
            // The caller reads the saved path from the "str" extra.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.create_dir_err_fpm, Toast.LENGTH_LONG).show();
        }
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        ViewHelper.setTitle(actionBar, "Masking");
        // Enables the up arrow, which onSupportNavigateUp turns into a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        NetworkUtils.styleToolbar(toolbar, this);
    }

    public void saveBitmap(final Bitmap bitmap) {
        // The dialog is not cancelable, so only the worker thread's dismiss call closes it and
        // fires the result handling.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait_fpm));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File storageFolder = FontDirectory.getFolder(getApplicationContext());
                    // If the folder can neither be found nor created, nothing is written and the
                    // dialog is dismissed at once, which reports the failure.
                    if (storageFolder.exists() || storageFolder.mkdirs()) {
                        StringBuilder filenameBuilder = new StringBuilder();
                        // Names files "Photo_" plus the current time in milliseconds, so a time of
                        // 12345 gives Photo_12345.png.
                        filenameBuilder.append("Photo_");
                        filenameBuilder.append(System.currentTimeMillis());
                        String filename = filenameBuilder.toString();

                        String pngName = filename + ".png";
                        String filePath = storageFolder.getPath() + File.separator + pngName;
                        savedFile = new File(filePath);
                        try {
                            if (!savedFile.exists()) {
                                savedFile.createNewFile();
                            }
                            try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                                // PNG is lossless, so the quality argument of 100 does not change
                                // the output.
                                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            }
                            // Asks the media scanner to index the new file; this is sent even when
                            // compress returned false.
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(savedFile)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Keeps the dialog on screen two more seconds after writing before it is
                        // dismissed.
                        Thread.sleep(2000);
                    }
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                onSaveDialogDismissed(dialogInterface);
            }
        });
    }

    /**
     * The view must already be laid out with a nonzero width and height, because
     * Bitmap.createBitmap throws for a size of zero.
     */
    public final Bitmap captureView(View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } finally {
            view.destroyDrawingCache();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_mask_activity);
        ViewHelper.applyStyle(findViewById(R.id.con));
        setupToolbar();
        constraintLayout = findViewById(R.id.con);
        Bundle bundleExtra = getIntent().getExtras();
        maskLayout = findViewById(R.id.frm_mask_animated_id);
        photoView = findViewById(R.id.photo_view_id);
        button = findViewById(R.id.btn_id);
        // Without extras no image, mask or ratio is set, though the save button is still wired
        // below.
        if (bundleExtra != null) {
            imageUri = getIntent().getData();
            photoView.setImageURI(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoded with default options, so the mask bitmap is loaded at full size.
            Bitmap myBitmap = BitmapFactory.decodeFile(bundleExtra.getString("str_image"), options);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), myBitmap);
            // getInt returns 0 for a missing key; values of 1080 and 1920 give the ratio
            // "1080:1920", so the layout's free side follows that proportion.
            int width = bundleExtra.getInt("width");
            int height = bundleExtra.getInt("height");
            ConstraintSet ratioConstraints = new ConstraintSet();
            ratioConstraints.clone(constraintLayout);
            ratioConstraints.setDimensionRatio(maskLayout.getId(), width + ":" + height);
            ratioConstraints.applyTo(constraintLayout);
            ConstraintSet buttonConstraints = new ConstraintSet();
            buttonConstraints.clone(constraintLayout);
            // Places the button's top under the mask layout's bottom.
            buttonConstraints.connect(button.getId(), ConstraintSet.TOP, maskLayout.getId(), ConstraintSet.BOTTOM);
            buttonConstraints.applyTo(constraintLayout);
            // The mask is applied only after both constraint sets are in place.
            maskLayout.setMask(drawable);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveMask(view);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow as a back press, which finishes the activity without a
        // result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
