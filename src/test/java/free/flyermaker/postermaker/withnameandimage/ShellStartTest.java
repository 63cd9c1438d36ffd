/*
 * Tests the splash and home screens. With the default settings source the splash fills My_Pref,
 * writes an image file to external storage, and starts the home screen only after a delay; with
 * the settings property pointing to a missing file it shows a connection toast and still opens
 * home. A third test clicks each home button with set_flag(true) and checks the screen it opens,
 * plus the editor extras for Create.
 */
package free.flyermaker.postermaker.withnameandimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.MainActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Splash_Activity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.EditTemplates_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.NewTemplates_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.SaveListActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the splash reads the remote settings and opens the home screen; the home buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
    @After
    public void clearSettingsFile() {
        // The property is a JVM-wide setting, so clearing it keeps the missing-file path from
        // reaching later tests.
        System.clearProperty("remoteDatabase.file");
    }

    @Test
    public void splashWithSettingsFillsMyPrefAndOpensHomeAfterItsDelay() {
        Splash_Activity_fpm splash = Robolectric.buildActivity(Splash_Activity_fpm.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs only tasks due now, so no start yet means home waits on a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 1500 ms of looper time must cover that delay, so it lies above zero and at most 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_fpm.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        String port = System.getProperty("templateServer.port", "8090");
        assertEquals("http://127.0.0.1:" + port + "/", My_Pref.getBaseurl());
        assertEquals("http://127.0.0.1:" + port + "/upload/", My_Pref.getDataurl());
        assertEquals(5, My_Pref.getPremiumafter());
        assertEquals("stub-interstitial", My_Pref.getGoogle_full());
        assertEquals("poster_yearly", My_Pref.getSku6());
        // An empty SKU in the settings stays an empty string, not null.
        assertEquals("", My_Pref.getSku2());
        assertEquals("40% OFF", My_Pref.getDiscount6());
        assertTrue(My_Pref.Get_flag());
        // The splash must have written a non-empty Image-new.jpg under the package's external
        // files path.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/data/free.flyermaker.postermaker.withnameandimage/files/Image-new.jpg").length() > 0);
    }

    @Test
    public void splashWithoutSettingsFileShowsItsMessageAndOpensHome() {
        // A path that does not exist, so reading the settings fails.
        System.setProperty("remoteDatabase.file", "target/no-such-settings.json");
        Splash_Activity_fpm splash = Robolectric.buildActivity(Splash_Activity_fpm.class).setup().get();
        // Three seconds cover the splash delay on the failure path too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("Make Sure You Are Connected To Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity_fpm.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachHomeButtonOpensItsScreenWhenNoAdIsAvailable() {
        My_Pref.set_flag(true);
        int[] buttons = {R.id.ivTemplates_id, R.id.ivCreate_id, R.id.ivEdit_id, R.id.ivSaveImages_id};
        Class<?>[] screens = {NewTemplates_fpm.class, EditingActivity_fpm.class, EditTemplates_fpm.class, SaveListActivity_fpm.class};
        MainActivity_fpm home = Robolectric.buildActivity(MainActivity_fpm.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // buttons[i] pairs with screens[i]; each start is read, and so removed, before the next
        // click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only Create's intent carries editor extras, the same ones openEditor in
            // PickerScreenTestBase sends.
            if (screens[i] == EditingActivity_fpm.class) {
                assertEquals("3:4", next.getStringExtra("ratio"));
                assertEquals("1080:1440", next.getStringExtra("saveSize"));
                assertEquals("#FFFFFF", next.getStringExtra("hex"));
            }
        }
    }
}
