/*
 * Shared setup for the picker screen tests. Before each test it starts a local template server,
 * points My_Pref's base and data URLs at it and grants storage and camera permissions; after each
 * it stops the server. Static helpers poll the main looper until a condition holds, find views
 * only while shown, reach the first thumbnail of the newest category grid, and open the editor
 * with the extras the Create button sends.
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

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM.StickerImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.time.Duration;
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

/** What the picker screen tests share: the template server stand-in, waits, the editor as Create opens it. */
public abstract class PickerScreenTestBase {
    TemplateServer server;

    @Before
    public void setUp() throws Exception {
        server = TemplateServer.start(0);
        My_Pref.setBaseurl(server.getBaseUrl());
        // Data files are fetched from the same server under upload/, so both URLs follow whatever
        // base URL it reports.
        My_Pref.setDataurl(server.getBaseUrl() + "upload/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Stopping after every test lets the next setUp start a fresh server.
        server.stop();
    }

    /**
     * Up to 100 rounds of 50 ms real sleep and 100 ms looper time, about 5 s real and 10 s looper;
     * the final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    static View view(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A view that exists but is hidden, or whose ancestor is, counts as absent, so waitFor
        // keeps waiting for it to appear.
        return v != null && v.isShown() ? v : null;
    }

    /** The first thumbnail of the top-most grid (a category fragment's). */
    static View firstGridThumb(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.frameContainerBackground_id);
        if (container.getChildCount() == 0) return null;
        // The last child is the most recently added category view; null is returned while no child
        // or no row exists yet, so waitFor can retry.
        RecyclerView grid = container.getChildAt(container.getChildCount() - 1).findViewById(R.id.grid_list_bgsticker);
        return grid.getChildCount() > 0 ? grid.getChildAt(0) : null;
    }

    /** The editor as Create opens it (MainActivity_fpm's extras). */
    static EditingActivity_fpm openEditor() {
        // AsyncTasks run inline on the calling thread, so the editor's background loads finish
        // during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditingActivity_fpm editor = Robolectric.buildActivity(EditingActivity_fpm.class, new Intent(RuntimeEnvironment.getApplication(),
                EditingActivity_fpm.class).putExtra("ratio", "3:4").putExtra("saveSize", "1080:1440").putExtra("loadUserFrame", true)
                .putExtra("profile", "").putExtra("hex", "#FFFFFF")).setup().get();
        // Three seconds of looper time let delayed posts from the editor's start run before the
        // caller uses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return editor;
    }
}
