/*
 * Checks, under Robolectric, that a gallery photo put into an image layer's shape comes back from
 * the masking screen as a PNG and replaces that layer. The test writes a half-opaque mask PNG and
 * a solid red photo, adds the mask as a layer, taps it, and drives the image tool's gallery pick
 * through shadow intents. It then builds the masking activity from the intent the editor started,
 * waits for it to finish, checks the saved pixels, and hands the result back to the editor to
 * check the layer's path and bitmap.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.MaskImageAc_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import free.xiaopo.flying.sticker.StickerView;
import unnamed.Editor;

/** Issue 11: a photo put into a picture layer's shape comes back as the masked PNG and replaces the layer's image. */
@RunWith(RobolectricTestRunner.class)
public class MaskImageTest {

    /**
     * Writes the bitmap as a PNG into the app's cache directory and returns the file; a second
     * call with the same name overwrites the first, so each image needs its own name.
     */
    private static File png(String name, Bitmap bitmap) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void photoMaskedIntoLayerImageIsSavedAsPngAndReplacesTheLayerImage() throws Exception {
        // The 100x100 mask is opaque black only where clipRect allows, x 0 to 49; x 50 to 99 stays
        // transparent as the bitmap was created.
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mask);
        c.clipRect(0, 0, 50, 100);
        c.drawColor(Color.BLACK);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A single colour makes any opaque pixel of the result predictable as exactly Color.RED.
        photo.eraseColor(Color.RED);

        // A picture layer on the editor's canvas, tapped, then the image tool's gallery gives the photo.
        EditingActivity_fpm editor = PickerScreenTestBase.openEditor();
        // The mask becomes the canvas's only layer, which the later get(0) relies on.
        editor.addStickerFromFile("", png("layer.png", mask).getPath(), null);
        StickerView canvas = EditingActivity_fpm.sStickerView;
        // A down then an up at the view's centre, where the layer lies, selects it before the
        // image tool is used.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, canvas.getWidth() / 2f, canvas.getHeight() / 2f, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        editor.findViewById(R.id.tool_image_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_gallery_id).performClick();
        // Runs what the gallery click posted, so the gallery intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        // Answers the gallery intent with the photo's file URI; the editor reacts by starting the
        // masking activity read next.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("photo.png", photo))));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // 100 is the mask layer's width in pixels, passed on by the editor.
        assertEquals(100, intent.getIntExtra("width", 0));
        MaskImageAc_fpm activity = Robolectric.buildActivity(MaskImageAc_fpm.class, intent).setup().get();
        activity.findViewById(R.id.btn_id).performClick();
        // Up to 40 rounds of 100 ms real sleep, for work off the main thread, plus 100 ms of
        // looper time, about 4 s in all; if it never finishes, the result-code check fails.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("str");
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(w, h);
        // A quarter and three quarters of the width at mid-height fall in the mask's opaque and
        // transparent halves at any saved size, e.g. 25 and 75 for a 100 px result.
        assertEquals(Color.RED, saved.getPixel(w / 4, h / 2));
        assertEquals(0, Color.alpha(saved.getPixel(3 * w / 4, h / 2)));

        // Returning the result for the intent the editor started makes it replace the selected
        // layer's image.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Editor layer = canvas.getStickers().get(0);
        assertEquals(path, layer.getStickerData().getImagePath());
        // sameAs compares size, config and pixels, so the layer shows the saved PNG, not the mask.
        assertTrue(((BitmapDrawable) layer.getDrawable()).getBitmap().sameAs(saved));
    }
}
