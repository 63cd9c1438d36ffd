/*
 * Robolectric tests that drive the background picker, BGImageActivity_fpm, through four sources: a
 * server catalogue download, a built-in drawable, the colour dialog and a camera shot. In the
 * usual path, the editor's background tool starts the picker, and the test builds the picker from
 * that recorded intent and drives it. The test then hands the picker's result back to the editor
 * with receiveResult and checks the editor's canvas pixels. An image comes back as a file URI with
 * an empty "hex" extra, and a colour comes back as "hex" with no data. openEditor, waitFor, view
 * and firstGridThumb are inherited from PickerScreenTestBase.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Background_Activity_FPM.BGImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import free.xiaopo.flying.sticker.StickerView;
import unnamed.NativeAdProgressDialog;
import unnamed.TemplateServer;

/** Issue 12: the background screen against the template server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScreenTest extends PickerScreenTestBase {

    /** The editor's canvas drawn into a bitmap. */
    private static Bitmap canvasShot() {
        // The canvas is read through the activity's static field, so the helper needs no reference
        // to an editor instance.
        StickerView canvas = EditingActivity_fpm.sStickerView;
        // Bitmap.createBitmap throws when the width or height is zero, so the canvas must already
        // be laid out before this is called.
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        return shot;
    }

    /**
     * The server path: tap the first category title, then the first grid thumbnail, then the
     * download dialog's button, then the preview's use button. The returned file must match the
     * server's bg1.png, and after the result reaches the editor, the canvas centre must take that
     * image's centre colour.
     */
    @Test
    public void serverBackgroundDownloadsPreviewsAndBecomesTheCanvasBackground() throws Exception {
        EditingActivity_fpm editor = openEditor();
        // Under Robolectric the click only records the start request; getNextStartedActivity takes
        // that intent so the picker is built with the editor's own extras.
        editor.findViewById(R.id.tool_background_id).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        BGImageActivity_fpm activity = Robolectric.buildActivity(BGImageActivity_fpm.class, intent).setup().get();
        // The title row exists only once the catalogue list has been filled after setup, so
        // clicking earlier would find no view.
        waitFor(() -> view(activity, R.id.item_title_bgsticker) != null);
        activity.findViewById(R.id.item_title_bgsticker).performClick();
        waitFor(() -> firstGridThumb(activity) != null);
        firstGridThumb(activity).performClick();

        // The download shows its progress, then the dialog's button, which opens the preview.
        waitFor(() -> {
            // The dialog is found by its fragment tag. It counts as ready only while its download
            // button is visible.
            NativeAdProgressDialog d = (NativeAdProgressDialog) activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
            return d != null && d.downloadButton != null && d.downloadButton.getVisibility() == View.VISIBLE;
        });
        ((NativeAdProgressDialog) activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog")).downloadButton.performClick();
        waitFor(() -> view(activity, R.id.preview_use_bgsticker) != null);
        // The dialog fragment must already be gone once the preview is on screen, so it does not
        // stay over the preview.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        activity.findViewById(R.id.preview_use_bgsticker).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // An image result carries an empty "hex" extra, while a colour result carries the colour
        // and no data, as the colour test below checks.
        assertEquals("", result.getStringExtra("hex"));
        // The result's data is a file URI, whose path BitmapFactory can read. Bitmap.sameAs then
        // compares the size, the config and every pixel.
        Bitmap picked = BitmapFactory.decodeFile(result.getData().getPath());
        // This path is relative to the test's working directory and points at the server's own
        // copy of the file.
        Bitmap served = BitmapFactory.decodeFile("stubs/template-server/upload/bg/bg1.png");
        assertTrue(picked.sameAs(served));

        // The expected centre colour is taken once, before the editor gets the result, so the wait
        // below compares against a fixed value.
        int servedCentre = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        // The result is delivered against the same intent the editor started, which lets
        // Robolectric match the request code the editor used.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        // The canvas may change only after the result has been handled, so the test polls its
        // centre pixel instead of checking it once.
        waitFor(() -> { Bitmap shot = canvasShot(); return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2) == servedCentre; });
    }

    @Test
    public void builtInBackgroundIsWrittenAndPreviewed() throws Exception {
        // With no editor involved, the picker is built directly; isActivityResult true makes it a
        // picker that returns a result.
        BGImageActivity_fpm activity = Robolectric.buildActivity(BGImageActivity_fpm.class,
                new Intent().putExtra("isRatio", "1:1").putExtra("isActivityResult", true)).setup().get();
        // The built-in pick is fed straight into the selection callback, with its arguments passed
        // exactly as written.
        activity.onBackgroundSelected(R.drawable.white_square, 2, "null", "");
        waitFor(() -> view(activity, R.id.preview_use_bgsticker) != null);
        activity.findViewById(R.id.preview_use_bgsticker).performClick();

        File written = new File(shadowOf(activity).getResultIntent().getData().getPath());
        // For the selection above, the written file is expected to sit in a folder named bg2.
        assertEquals("bg2", written.getParentFile().getName());
        // A file that decodes to a bitmap shows that a complete image was written.
        assertNotNull(BitmapFactory.decodeFile(written.getPath()));
    }

    @Test
    public void pickedColourBecomesTheCanvasBackground() throws Exception {
        EditingActivity_fpm editor = openEditor();
        editor.findViewById(R.id.tool_background_id).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        BGImageActivity_fpm activity = Robolectric.buildActivity(BGImageActivity_fpm.class, intent).setup().get();
        // The colour dialog is confirmed without any change, so the colour returned is the one the
        // picker starts with.
        activity.findViewById(R.id.btnColorPicker_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog's click posted to the main looper, before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("#4149B6", shadowOf(activity).getResultIntent().getStringExtra("hex"));
        assertEquals(null, shadowOf(activity).getResultIntent().getData());

        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Pixel (10, 10) lies near the top-left corner, so this checks the colour fills the canvas
        // away from its centre too.
        assertEquals(Color.parseColor("#4149B6"), canvasShot().getPixel(10, 10));
    }

    @Test
    public void colourPickedWithoutACallerOpensTheEditorInThatColour() throws Exception {
        // Without isActivityResult the picker has no caller to answer, and the test expects it to
        // start the editor itself.
        BGImageActivity_fpm activity = Robolectric.buildActivity(BGImageActivity_fpm.class,
                new Intent().putExtra("isRatio", "1:1")).setup().get();
        activity.findViewById(R.id.btnColorPicker_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditingActivity_fpm.class.getName(), open.getComponent().getClassName());
        // The editor is built from the intent the picker started, so it receives exactly the
        // extras the picker chose.
        Robolectric.buildActivity(EditingActivity_fpm.class, open).setup();
        // Advancing the paused main looper by 3 s runs any delayed tasks the editor posted while
        // it was setting up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Color.parseColor("#4149B6"), canvasShot().getPixel(10, 10));
    }

    /** FileProvider caches its folders in a static map, which outlives a test's own folders (each Robolectric
     *  test has its own): the app's provider is attached again with the cache emptied, as at a fresh start. */
    private static void attachFileProviderAfresh() throws Exception {
        // FileProvider's cache is private, so it is reached by reflection. If the field has
        // another name, getDeclaredField throws and the test fails before it starts.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        // The authority is the package name plus ".fileprovider", which has to be the authority
        // the manifest declares.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".fileprovider", 0);
        // attachInfo makes the provider read its path configuration again from the current test's
        // application.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".fileprovider").getLocalContentProvider().attachInfo(app, info);
    }

    @Test
    public void cameraShotBecomesTheCanvasBackground() throws Exception {
        // This has to happen before the picker asks the provider for the capture URI.
        attachFileProviderAfresh();
        // A camera app is installed: it answers the capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers an activity for the capture intent so that it resolves to something.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // An implicit start adds CATEGORY_DEFAULT, and a filter only matches if it lists that
        // category.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        EditingActivity_fpm editor = openEditor();
        editor.findViewById(R.id.tool_background_id).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        BGImageActivity_fpm activity = Robolectric.buildActivity(BGImageActivity_fpm.class, intent).setup().get();
        activity.findViewById(R.id.btnTakePicture_id).performClick();

        // The camera app writes its photo to the uri it is handed and answers OK, with no data.
        Intent shot = shadowOf(activity).getNextStartedActivity();
        // A 120x160 all-magenta image, so the canvas centre has one colour to look for.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // The photo is written through the content resolver to the EXTRA_OUTPUT URI the picker put
        // in its intent, as a camera app would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the picker has to read the photo from the URI it handed
        // out.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> view(activity, R.id.preview_use_bgsticker) != null);
        activity.findViewById(R.id.preview_use_bgsticker).performClick();

        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        waitFor(() -> { Bitmap canvas = canvasShot(); return canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2) == Color.MAGENTA; });
    }
}
