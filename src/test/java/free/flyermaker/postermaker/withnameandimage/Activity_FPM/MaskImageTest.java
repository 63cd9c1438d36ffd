package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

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

/** Issue 11: a photo put into a picture layer's shape comes back as the masked PNG. */
@RunWith(RobolectricTestRunner.class)
public class MaskImageTest {

    private static File png(String name, Bitmap bitmap) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void photoMaskedIntoLayerImageIsSavedAsPng() throws Exception {
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mask);
        c.clipRect(0, 0, 50, 100);
        c.drawColor(Color.BLACK);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskImageAc_fpm.class)
                .setData(Uri.fromFile(png("photo.png", photo)))
                .putExtra("str_image", png("layer.png", mask).getPath())
                .putExtra("width", 100).putExtra("height", 100);
        MaskImageAc_fpm activity = Robolectric.buildActivity(MaskImageAc_fpm.class, intent).setup().get();
        activity.findViewById(R.id.btn_id).performClick();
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
        assertEquals(Color.RED, saved.getPixel(w / 4, h / 2));
        assertEquals(0, Color.alpha(saved.getPixel(3 * w / 4, h / 2)));
    }
}
