/*
 * Robolectric test that starts the erase screen with no intent and runs the work pending on the
 * main looper. It then checks the first view of the screen's layout and draws the layout root into
 * a bitmap. Sampling the centre against a corner, plus checking that the activity did not finish,
 * shows the screen opens and stays open.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import free.flyermaker.postermaker.withnameandimage.View_FPM.RadiusIndicator_fpm;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    /** The erase screen opens on lay_erase_bmp and shows the white brush circle in its middle. */
    @Test
    public void opensWithBrushCircle() {
        EraseActivity_fpm activity = Robolectric.buildActivity(EraseActivity_fpm.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the content frame is the root of the inflated layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof RadiusIndicator_fpm);

        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A red channel above 240 at the centre is taken as the white circle. A red channel below
        // 200 at pixel (2, 2) shows the corner is not white.
        assertTrue(Color.red(shot.getPixel(root.getWidth() / 2, root.getHeight() / 2)) > 240);
        assertTrue(Color.red(shot.getPixel(2, 2)) < 200);
        assertFalse(activity.isFinishing());
    }
}
