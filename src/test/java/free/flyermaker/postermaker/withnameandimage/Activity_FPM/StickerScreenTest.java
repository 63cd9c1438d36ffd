/*
 * Robolectric tests of the sticker and background picker screens against the local template
 * server. The first opens the editor, clicks the sticker tool, builds the picker from the recorded
 * intent, opens a category, taps its first thumbnail, and checks the returned file matches the
 * server's circle.png. It then returns that result to the editor and checks the canvas has one
 * image layer at that path, drawn at the centre with a white corner. The second denies the camera
 * and checks both pickers' gallery buttons still start a chooser around a GET_CONTENT request.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Background_Activity_FPM.BGImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM.StickerImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import free.xiaopo.flying.sticker.StickerView;
import unnamed.Editor;
import unnamed.ImageSticker;

import unnamed.TemplateServer;

/** Issue 11: the sticker screen against the template server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StickerScreenTest extends PickerScreenTestBase {
    @Test
    public void stickerChosenFromCategoryComesBackAsFileAndShowsOnTheCanvas() throws Exception {
        EditingActivity_fpm editor = openEditor();
        editor.findViewById(R.id.tool_sticker_id).performClick();
        // Building the picker from this exact intent lets receiveResult later match it to the
        // editor's request.
        Intent open = shadowOf(editor).getNextStartedActivity();
        StickerImageActivity_fpm activity = Robolectric.buildActivity(StickerImageActivity_fpm.class, open).setup().get();
        // The category list arrives from the server over HTTP, so the title shows only after
        // waitFor has let that work finish.
        waitFor(() -> view(activity, R.id.item_title_bgsticker) != null);
        activity.findViewById(R.id.item_title_bgsticker).performClick();
        waitFor(() -> firstGridThumb(activity) != null);
        firstGridThumb(activity).performClick();
        // The result intent is read only once the picker is finishing, after the pick is complete.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("sticker");
        // The expected file is read relative to the directory the tests run in.
        assertTrue(BitmapFactory.decodeFile(path).sameAs(BitmapFactory.decodeFile("stubs/template-server/upload/sticker/circle.png")));

        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // One second of looper time lets the editor add the layer and redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StickerView canvas = EditingActivity_fpm.sStickerView;
        // Exactly one layer, since the editor opened empty, so the sticker is at index 0.
        assertEquals(1, canvas.getStickers().size());
        Editor layer = canvas.getStickers().get(0);
        assertTrue(layer instanceof ImageSticker && layer.getStickerData().getImagePath().equals(path));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_tools_id).getVisibility());
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        // A non-white centre shows the sticker drew there; a white pixel at (2, 2) shows it does
        // not cover the whole canvas.
        assertNotEquals(Color.WHITE, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        assertEquals(Color.WHITE, shot.getPixel(2, 2));
    }

    @Test
    public void galleriesOpenWithoutTheCameraPermission() throws Exception {
        // Only CAMERA is denied; the storage grants from setUp remain, so this isolates the camera
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        for (Class<? extends Activity> screen : List.of(StickerImageActivity_fpm.class, BGImageActivity_fpm.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Drops starts made during setup, so the next recorded start is the button's.
            shadowOf(activity).clearNextStartedActivities();
            activity.findViewById(R.id.btnGalleryPicker_id).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual request in EXTRA_INTENT, whose action must be
            // GET_CONTENT.
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
    }
}
