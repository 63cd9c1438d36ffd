/*
 * Robolectric tests of the editing screen on a blank 1:1 design whose background is "#FF0000". The
 * checks use canvas pixels, the layer matrices and the layers list. Layers are 60x60 single-colour
 * PNGs added from files and are then found on screen by colour. Touch events are sent straight to
 * views, with the main looper advanced between steps. Every test depends on the @Before setup
 * having run, since that step assigns both fields.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;
import free.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.Editor;

/** The editor (issues 10-13): a blank red design, its layers panel, undo/redo, lock, back, nudge, effect and shape. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private EditingActivity_fpm editor;
    private StickerView canvas;

    @Before
    public void openBlankRedDesign() {
        // AsyncTasks run inline on the calling thread, so their work is finished when the looper
        // is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditingActivity_fpm.class)
                .putExtra("loadUserFrame", true).putExtra("ratio", "1:1").putExtra("profile", "").putExtra("hex", "#FF0000");
        editor = Robolectric.buildActivity(EditingActivity_fpm.class, intent).setup().get();
        idle();
        // The canvas is read after idling, so it is the one the new editor created during setup.
        canvas = EditingActivity_fpm.sStickerView;
    }

    private void idle() {
        // Advances the paused looper's clock by 3 s, which runs every task posted up to that
        // point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int centre() {
        Bitmap bitmap = snapshot();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre of the pixels of one colour on the canvas (a selected layer is washed with the canvas's
     *  selection grey, alpha 50, so each channel may differ by up to 40), or null when none shows. */
    private PointF find(int color) {
        // Averages the coordinates of the matching pixels. For example, a blue square covering x
        // 100..159 gives x 129.5.
        Bitmap bitmap = snapshot();
        float sx = 0, sy = 0;
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) <= 40 && Math.abs(Color.green(p) - Color.green(color)) <= 40
                        && Math.abs(Color.blue(p) - Color.blue(color)) <= 40) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        // Returns null when nothing matches, which also avoids dividing by zero.
        return n == 0 ? null : new PointF(sx / n, sy / n);
    }

    private Editor addPicture(int color) throws Exception {
        // The file name includes the colour's hex, so Color.BLUE gives "pictureff0000ff.png" and
        // layers of different colours do not overwrite each other.
        File file = new File(editor.getFilesDir(), "picture" + Integer.toHexString(color) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.addStickerFromFile("", file.getAbsolutePath(), null);
        idle();
        // The last sticker on the canvas is taken to be the one just added.
        return canvas.getStickers().get(canvas.getStickers().size() - 1);
    }

    private void touch(View view, int action, float x, float y, long downTime) {
        // All events of a gesture share one downTime, which ties them into a single gesture. The
        // meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(PointF from, float dx) throws InterruptedException {
        long downTime = SystemClock.uptimeMillis();
        touch(canvas, MotionEvent.ACTION_DOWN, from.x, from.y, downTime);
        Thread.sleep(20); // the canvas times a press by the wall clock and moves nothing in its first 10 ms
        // Five moves of dx/5 each; with dx = 40 the finger goes to +8, +16, +24, +32 and +40 px.
        for (int step = 1; step <= 5; step++) {
            // Advances the looper 30 ms before each move, so time passes between moves and posted
            // work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            touch(canvas, MotionEvent.ACTION_MOVE, from.x + dx * step / 5, from.y, downTime);
        }
        touch(canvas, MotionEvent.ACTION_UP, from.x + dx, from.y, downTime);
        idle();
    }

    @Test
    public void blankRedDesignSnapshotsRed() {
        assertEquals(Color.RED, centre());
    }

    @Test
    public void layersPanelListsTheLayersTopFirst() throws Exception {
        Editor bottom = addPicture(Color.BLUE);
        Editor top = addPicture(Color.GREEN);
        editor.findViewById(R.id.img_layers_id).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layerListView_id).getVisibility());
        RecyclerView rows = editor.findViewById(R.id.layer_recycler_id);
        assertEquals(2, rows.getChildCount());
        // Row 0 must show the green layer added last, which proves the list is ordered top first.
        // assertSame checks that it is the layer's own drawable object.
        assertSame(top.getDrawable(), ((ImageView) rows.getChildAt(0).findViewById(R.id.layer_thumb_id)).getDrawable());
        assertSame(bottom.getDrawable(), ((ImageView) rows.getChildAt(1).findViewById(R.id.layer_thumb_id)).getDrawable());
    }

    /** The layer's centre and its right edge's middle, as fractions of the canvas, so they compare across canvas sizes. */
    private float[] share(Editor layer) {
        // Two points in the layer's own coordinates, its centre and the middle of its right edge,
        // are mapped through its matrix into canvas coordinates.
        float[] points = {layer.getWidth() / 2f, layer.getHeight() / 2f, layer.getWidth(), layer.getHeight() / 2f};
        layer.getMatrix().mapPoints(points);
        // Entries at even indices are x values and are divided by the canvas width; odd entries
        // are y values and are divided by the height.
        for (int i = 0; i < 4; i++) points[i] /= i % 2 == 0 ? canvas.getWidth() : canvas.getHeight();
        return points;
    }

    private void assertAt(float[] share, Editor layer) {
        float[] now = share(layer);
        // Both values are scaled by the current canvas width and must agree within 1.
        for (int i = 0; i < 4; i++) assertEquals(share[i] * canvas.getWidth(), now[i] * canvas.getWidth(), 1);
    }

    @Test
    public void undoAndRedoPutAMovedLayerBackAfterThePanelResizedTheCanvas() throws Exception {
        Editor layer = addPicture(Color.BLUE); // its tool panel opens below the canvas
        drag(find(Color.BLUE), 40);
        float[] afterFirst = share(layer);
        drag(find(Color.BLUE), 40);
        float[] afterSecond = share(layer);
        // The second drag must have moved the layer's centre right by more than 20 px of the
        // current width.
        assertTrue(afterSecond[0] > afterFirst[0] + 20f / canvas.getWidth());
        int width = canvas.getWidth();
        View poster = editor.findViewById(R.id.posterView_id); // a tap beside the layers
        long downTime = SystemClock.uptimeMillis();
        touch(poster, MotionEvent.ACTION_DOWN, 3, 3, downTime);
        touch(poster, MotionEvent.ACTION_UP, 3, 3, downTime);
        idle(); // the panel closes and the canvas grows
        // The width must change; otherwise the undo below would not be tested against a resized
        // canvas.
        assertNotEquals(width, canvas.getWidth());

        editor.findViewById(R.id.img_action_undo_id).performClick();
        idle();
        // Undo has to restore the layer's position in the canvas's proportions even though the
        // canvas is now a different size.
        assertAt(afterFirst, canvas.getStickers().get(0));
        editor.findViewById(R.id.img_action_redo_id).performClick();
        idle();
        assertAt(afterSecond, canvas.getStickers().get(0));
    }

    @Test
    public void oneLayersPanelDragIsUndoneByOneUndo() throws Exception {
        addPicture(Color.BLUE);
        addPicture(Color.GREEN); // on top, covering the blue one
        assertEquals(null, find(Color.BLUE));
        editor.findViewById(R.id.img_layers_id).performClick();
        idle();
        // The green layer is moved below the blue one. After that, green is hidden and blue shows.
        editor.mLayerListFragment.moveLayer(0, 1); // as the panel's drag calls it, then ends it
        editor.mLayerListFragment.finishMove(1);
        idle();
        assertEquals(null, find(Color.GREEN));

        // A single undo must bring the green layer back on top, so the move and its finish count
        // as one step in the history.
        editor.findViewById(R.id.img_action_undo_id).performClick();
        idle();
        assertEquals(null, find(Color.BLUE));
    }

    @Test
    public void lockedCanvasIgnoresADrag() throws Exception {
        addPicture(Color.BLUE);
        editor.findViewById(R.id.img_lock_id).performClick();
        PointF before = find(Color.BLUE);
        drag(before, 40);
        // After the lock is switched on, the drag must leave the layer's x within 0.5 px of where
        // it was.
        assertEquals(before.x, find(Color.BLUE).x, 0.5);
    }

    @Test
    public void backClosesAnOpenPanelBeforeAskingToLeave() {
        editor.findViewById(R.id.tool_shape_id).performClick();
        idle();
        View panel = editor.findViewById(R.id.frame_tools_id);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back is pressed while the shape panel is open. It must hide the panel and leave the
        // activity running.
        editor.onBackPressed();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void heldArrowMovesTheLayerAndDuplicateAddsACopy() throws Exception {
        addPicture(Color.BLUE);
        PointF before = find(Color.BLUE);
        View right = editor.findViewById(R.id.btn_right_id);
        long downTime = SystemClock.uptimeMillis();
        touch(right, MotionEvent.ACTION_DOWN, 1, 1, downTime);
        // Keeping the arrow pressed for 100 ms of looper time must move the layer more than 3 px
        // to the right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(right, MotionEvent.ACTION_UP, 1, 1, downTime);
        idle();
        assertTrue(find(Color.BLUE).x > before.x + 3);
        editor.findViewById(R.id.lay_dupliText_id).performClick();
        idle();
        assertEquals(2, canvas.getStickers().size());
    }

    @Test
    public void effectShowsOverTheBackgroundAndGoesWhenRemoved() {
        editor.findViewById(R.id.tool_effect_id).performClick();
        idle();
        RecyclerView effects = editor.findViewById(R.id.effect_recycler_id);
        // Applies the first effect in the list. The red centre must turn bluish, with blue above
        // 150 and red below 100.
        effects.getChildAt(0).performClick();
        idle();
        int shown = centre();
        assertTrue(Color.blue(shown) > 150 && Color.red(shown) < 100);
        editor.findViewById(R.id.effect_remove_id).performClick();
        idle();
        // Removing the effect must bring back exactly the original red.
        assertEquals(Color.RED, centre());
    }

    @Test
    public void shapeClipsTheSnapshot() {
        editor.findViewById(R.id.tool_shape_id).performClick();
        idle();
        RecyclerView shapes = editor.findViewById(R.id.recylr_mask_id);
        // Picks the third shape. The centre stays red, while pixel (2, 2) must lose the red, which
        // shows the shape clips the design.
        shapes.getChildAt(2).performClick();
        idle();
        Bitmap bitmap = snapshot();
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        assertNotEquals(Color.RED, bitmap.getPixel(2, 2));
    }
}
