/*
 * Robolectric tests for the sticker view inside a CanvasView that is measured and laid out at 400
 * by 400. setUp puts a dynamic proxy in place as the operation listener, and it records the names
 * of listener calls into events for tests to check. Helpers dispatch synthetic multi-pointer
 * MotionEvents straight to the sticker view, draw it into a bitmap, and add a red picture as layer
 * 0. The tests check rendering by pixel colour and gesture geometry against worked numbers. They
 * also cover icon deletion, replacement fitting, background and effect drawing, export alpha and
 * the ratio attribute.
 */
package free.xiaopo.flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import free.flyermaker.postermaker.withnameandimage.R;
import free.xiaopo.flying.sticker.widget.CanvasView;
import unnamed.ImageSticker;
import unnamed.ShapeIcons;
import unnamed.StickerIcon;
import unnamed.TextSticker;

/** The poster canvas as the editor uses it: a CanvasView built from the app's layout, 400 px square. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerViewTest {
    private Context context;
    private CanvasView canvas;
    private StickerView view;
    /**
     * Listener method names in call order. JUnit builds a new instance for each test, so every
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        canvas = canvas();
        view = canvas.getStickerView();
        // The proxy answers every abstract method of the listener interface, so the test does not
        // depend on how many callbacks the interface declares.
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> {
                    // Default methods go unrecorded, and returning null here means their own
                    // bodies never run.
                    if (method.isDefault()) return null;
                    events.add(method.getName());
                    return null;
                }));
    }

    /** A CanvasView as the editor's layout has it, without a dimensionRatio attribute. */
    private CanvasView canvas() {
        CanvasView cv = new CanvasView(context, null);
        for (int i = 0; i < 2; i++) {
            cv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            cv.layout(0, 0, 400, 400);
        }
        return cv;
    }

    /**
     * Draws through the view's normal draw path at its current size. Some tests call it only for
     * that draw pass, before they read icon positions or change state.
     */
    private Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A 100 by 50 red picture, placed as the editor places a picked sticker: fitted, centred, 200 by 100. */
    private ImageSticker addPicture() {
        Bitmap red = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ImageSticker picture = new ImageSticker(new BitmapDrawable(context.getResources(), red));
        view.addStickerAt(picture, 0);
        return picture;
    }

    /**
     * The varargs are x,y pairs, one pointer per pair, with pointer ids 0..n-1. A trailing odd
     * value is dropped because n is length / 2. Meta and button state are 0, precision is 1 on
     * both axes, and device, edge flags, source and flags are 0.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Loose thresholds let slightly blended or antialiased red still count as red.
     */
    private static boolean isRed(int c) {
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    @Test
    public void textAndPictureLayersShowInTheSnapshot() {
        TextSticker text = new TextSticker(context);
        text.setText("HELLO");
        text.setTextColor(Color.BLUE);
        text.setTextSize(40);
        text.fitGradientText();
        view.placeSticker(text, 1, 400, 400, 20, 20, 1f, 0, true);
        addPicture();

        Bitmap shot = view.exportBitmap(255);
        // Fitted to 200 by 100 and centred in 400 by 400, the picture spans x 100..300 and y
        // 150..250. (200,240) lies inside its lower edge and (200,140) lies 10 px above it.
        assertTrue(isRed(shot.getPixel(200, 240)));
        assertFalse(isRed(shot.getPixel(200, 140)));
        RectF box = text.getBounds();
        int blue = 0;
        // Scans only the text sticker's bounds in the exported bitmap and counts strongly blue,
        // low-red pixels. More than 50 shows the text was really drawn.
        for (int x = (int) box.left; x < box.right; x++) {
            for (int y = (int) box.top; y < box.bottom; y++) {
                int c = shot.getPixel(x, y);
                if (Color.blue(c) > 150 && Color.red(c) < 100) blue++;
            }
        }
        assertTrue("text pixels: " + blue, blue > 50);
    }

    @Test
    public void tapSelectsDragMovesAndTwoFingersScaleAndRotate() throws Exception {
        ImageSticker picture = addPicture();
        view.clearSelection();
        // (200,200) is the picture's centre, so the tap lands on it.
        tap(200, 200);
        assertSame(picture, view.getCurrentSticker());
        assertTrue(events.contains("onStickerClicked"));

        touch(MotionEvent.ACTION_DOWN, 200, 200);
        Thread.sleep(20);
        touch(MotionEvent.ACTION_MOVE, 230, 225);
        touch(MotionEvent.ACTION_UP, 230, 225);
        // The drag moves by (+30,+25), taking the picture's position from (100,150) to (130,175).
        assertEquals(130f, picture.getPosition()[0], 0.5f);
        assertEquals(175f, picture.getPosition()[1], 0.5f);
        assertTrue(events.contains("onStickerDragFinished"));

        // The initial scale of 2 is the fit from 100 by 50 to 200 by 100.
        assertEquals(2f, picture.getScale(), 0.01f);
        touch(MotionEvent.ACTION_DOWN, 200, 225);
        // The second pointer goes down as index 1, encoded in the action's pointer-index bits. The
        // pointers start at (200,225) and (260,225): 60 px apart, horizontal.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 225, 260, 225);
        // The pointers move to (230,195) and (230,315): 120 px apart, vertical. The distance
        // doubles, so scale goes from 2 to 4, and the line turns 90 degrees.
        touch(MotionEvent.ACTION_MOVE, 230, 195, 230, 315);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 230, 195, 230, 315);
        assertEquals(4f, picture.getScale(), 0.01f);
        assertEquals(90f, picture.getRotation(), 0.5f);
        assertTrue(events.contains("onStickerZoomFinished"));
    }

    @Test
    public void deleteIconRemovesTheLayer() {
        ImageSticker picture = addPicture();
        snapshot();
        StickerIcon delete = null;
        for (StickerIcon icon : view.getIcons()) {
            // Icon position 0 picks the delete icon. If more than one matches, the last one wins.
            if (icon.getPosition() == 0) delete = icon;
        }
        // The delete icon sits on the picture's top-left corner, (100,150), once a draw has placed
        // it.
        assertEquals(100f, delete.getCenterX(), 0.5f);
        assertEquals(150f, delete.getCenterY(), 0.5f);
        tap(delete.getCenterX(), delete.getCenterY());
        assertFalse(view.getStickers().contains(picture));
        assertNull(view.getCurrentSticker());
        assertTrue(events.contains("onStickerDeleted"));
        // The picture's former centre is no longer red after deletion.
        assertFalse(isRed(snapshot().getPixel(200, 200)));
    }

    @Test
    public void tapWhereAnIconWasAfterDeselectingSelectsTheStickerThere() {
        ImageSticker picture = addPicture();
        snapshot();
        view.clearSelection();
        // (110,160) is 10 px inside the picture's top-left corner, where the delete icon was
        // drawn. With nothing selected, the tap selects the sticker instead of deleting it.
        tap(110, 160);
        assertSame(picture, view.getCurrentSticker());
        assertTrue(view.getStickers().contains(picture));
    }

    @Test
    public void replacingWithoutKeepingPositionFitsTheNewSticker() {
        addPicture();
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ImageSticker replacement = new ImageSticker(new BitmapDrawable(context.getResources(), square));
        // The 40 by 40 square is fitted to 200 by 200, so its scale is 5. Centred in 400 by 400,
        // its position is (100,100).
        view.replaceSticker(replacement, false);
        assertEquals(5f, replacement.getScale(), 0.01f);
        assertEquals(100f, replacement.getPosition()[0], 0.5f);
        assertEquals(100f, replacement.getPosition()[1], 0.5f);
    }

    @Test
    public void backgroundAndEffectWithoutTheirBitmapsLeaveLaterDrawingIntact() {
        // No background bitmap has been given when the BACKGROUND style is drawn. Switching back
        // to COLOR must still paint red, so that first draw left the view usable.
        view.setBgColor(Color.RED);
        view.setBgOpacity(255);
        view.setBackgroundStyle(ShapeIcons.FillType.BACKGROUND);
        snapshot();
        view.setBackgroundStyle(ShapeIcons.FillType.COLOR);
        assertTrue(isRed(snapshot().getPixel(200, 200)));

        // The effect is drawn once before any effect bitmap exists. Then the green bitmap set
        // afterwards must show at the centre.
        view.setEffect(true);
        snapshot();
        Bitmap green = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        view.setBackgroundEffect(green);
        assertTrue(Color.green(snapshot().getPixel(200, 200)) > 60);
    }

    @Test
    public void exportKeepsTheOnScreenOpacity() {
        view.setBgColor(Color.RED);
        view.setBgOpacity(100);
        // Export at 255 gives a fully opaque pixel, while the on-screen draw keeps the background
        // opacity of 100, within 2.
        assertEquals(255, Color.alpha(view.exportBitmap(255).getPixel(200, 200)));
        assertEquals(100, Color.alpha(snapshot().getPixel(200, 200)), 2);
    }

    @Test
    public void ratioAttributeIsApplied() {
        // The dimensionRatio attribute string "3:4" comes back unchanged through the poster ratio.
        CanvasView portrait = new CanvasView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dimensionRatio, "3:4").build());
        assertEquals("3:4", portrait.getPosterRatio().toRatioString());
    }
}
