/*
 * Robolectric tests for MaskEditorView editing a bitmap it shows at scale 1.8. An erase stroke
 * clears pixels within the eraser radius along the finger path and reports one history entry. A
 * later stroke with a mask shader paints that shader back. A view that has not been laid out does
 * not handle touches. A square selection rectangle and its outline path move together when
 * dragged, and a narrowed square can be grown again from its corner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A 200 px square MaskEditorView over a blue 100 px picture, which it fits into (10,10)-(190,190). */
@RunWith(RobolectricTestRunner.class)
public class MaskEditorViewTest {
    private MaskEditorView view;
    /**
     * Each count passed to onHistoryChanged, in order, so a test sees how many history callbacks
     * came and with what values.
     */
    private final List<Integer> history = new ArrayList<>();

    @Before
    public void setUp() {
        view = new MaskEditorView(RuntimeEnvironment.getApplication(), null);
        view.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.bitmap.eraseColor(Color.BLUE);
        view.listener = new MaskEditorView.EditListener() {
            @Override public void onHistoryChanged(int count) { history.add(count); }
            @Override public void onSelectionShapeChanged(MaskEditorView.SelectionShape shape) { }
            @Override public void onBoundsChanged(Rect rect) { }
        };
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // One draw pass after layout, before any test touches the view.
        snapshot();
    }

    private Bitmap snapshot() {
        Bitmap shot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /**
     * The first pair is DOWN, the last is UP, and any pairs between are MOVE. A lone pair sends
     * only a DOWN. Tests repeat the final point so it arrives as a MOVE before the UP.
     */
    private void drag(float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event time is just the loop index, so the timestamps only increase and are not
            // real milliseconds.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void strokeErasesAlongTheFingerAndGrowsHistory() {
        view.setMode(MaskEditorView.EditMode.erase);
        view.setCurrentEraserRadius(20);
        // The path runs from (20,60) to (100,60), then down to (100,160), with radius 20.
        drag(20, 60, 60, 60, 100, 60, 100, 110, 100, 160, 100, 160);

        Bitmap shot = snapshot();
        // (60,60) and (100,120) lie on the path and are cleared. (100,40) lies exactly 20 px from
        // it and (60,120) lies 40 px from it, and both stay blue.
        assertEquals(0, Color.alpha(shot.getPixel(60, 60)));
        assertEquals(0, Color.alpha(shot.getPixel(100, 120)));
        assertEquals(Color.BLUE, shot.getPixel(100, 40));
        assertEquals(Color.BLUE, shot.getPixel(60, 120));
        // The whole stroke produces exactly one history callback, with count 1.
        assertEquals(Arrays.asList(1), history);
    }

    @Test
    public void strokeWithShaderAfterAnErasePaintsTheShaderBack() {
        view.setMode(MaskEditorView.EditMode.erase);
        view.setCurrentEraserRadius(20);
        // A horizontal erase along y=100, from x 20 to 180.
        drag(20, 100, 100, 100, 180, 100, 180, 100);
        assertEquals(0, Color.alpha(snapshot().getPixel(100, 100)));

        Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // A red source shader set before the second identical stroke. That stroke paints red back
        // over the cleared area.
        view.maskShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drag(20, 100, 100, 100, 180, 100, 180, 100);

        Bitmap shot = snapshot();
        // (100,40) is 60 px from the stroke and keeps the original blue.
        assertEquals(Color.RED, shot.getPixel(100, 100));
        assertEquals(Color.BLUE, shot.getPixel(100, 40));
    }

    @Test
    public void touchBeforeLayoutIsNotHandled() {
        MaskEditorView fresh = new MaskEditorView(RuntimeEnvironment.getApplication(), null);
        // This view was never measured or laid out and has no bitmap, so dispatch reports the DOWN
        // as not handled.
        assertFalse(fresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
    }

    @Test
    public void squareNarrowedByItsLeftHandleGrowsAgainFromTheCorner() {
        view.setSelectionType(MaskEditorView.SelectionShape.square);
        // r is the live selection rectangle, not a copy. The second drag's start point reads its
        // edges as they stand after the first drag.
        RectF r = view.selectionRect;
        // Drags the left-edge handle to x=300, past the right edge.
        drag(r.left, r.centerY(), 300, r.centerY(), 300, r.centerY());
        // Grabs half a pixel outside the current bottom-right corner and pulls it to (185,185). A
        // positive width shows the square grows back from there.
        drag(r.right + 0.5f, r.bottom + 0.5f, 185, 185, 185, 185);
        assertTrue(view.selectionRect.width() > 0);
    }

    @Test
    public void squareSelectionMovesWithDrag() {
        view.setSelectionType(MaskEditorView.SelectionShape.square);
        // A copy, because selectionRect itself changes in place during the drag.
        RectF before = new RectF(view.selectionRect);
        assertEquals(Color.BLUE, snapshot().getPixel(15, 60));

        // The drag goes from (100,100) to (90,95), a net move of (-10,-5), which is the offset
        // expected below.
        drag(100, 100, 95, 98, 90, 95, 90, 95);

        RectF moved = new RectF(before);
        moved.offset(-10, -5);
        assertEquals(moved, view.selectionRect);
        RectF outline = new RectF();
        // The outline path's bounds equal the moved rectangle, so the path is rebuilt along with
        // the rectangle.
        view.path.getPath().computeBounds(outline, true);
        assertEquals(moved, outline);
        // The assertion pins that after the move, what is drawn at (15,60) is no longer the
        // picture's blue.
        assertNotEquals(Color.BLUE, snapshot().getPixel(15, 60));
    }
}
