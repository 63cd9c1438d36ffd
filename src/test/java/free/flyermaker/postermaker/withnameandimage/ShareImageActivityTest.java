/*
 * Tests the share screen opened on a blank 300x400 PNG in the app's files directory, with way set
 * to Poster. A PrintManager shadow keeps the adapter and attributes the app hands to print, as no
 * print service runs; the print test then lays the document out on an A4 page and expects one
 * page. Other tests check that a targeted share goes to an installed app's package with the poster
 * URI, that a missing app gets a toast and no start, and that only a rating above three opens the
 * store page.
 */
package free.flyermaker.postermaker.withnameandimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Share_Activity_FPM.ShareImageActivity_fpm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The share screen: targeted shares, the store page after a good rating, and printing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareImageActivityTest.CapturingPrintManager.class)
public class ShareImageActivityTest {
    /** The host has no print service: this keeps what the app hands to the print manager. */
    @Implements(PrintManager.class)
    public static class CapturingPrintManager {
        /**
         * Robolectric creates the shadow instance itself, so captured values sit in static fields
         * the test reads through the class; each print call overwrites them.
         */
        static PrintDocumentAdapter adapter;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes printAttributes) {
            adapter = documentAdapter;
            attributes = printAttributes;
            return null;
        }
    }

    private Uri poster;
    private ShareImageActivity_fpm activity;

    @Before
    public void openShareScreen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Photo_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        poster = Uri.fromFile(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity_fpm.class)
                .setData(poster).putExtra("way", "Poster");
        activity = Robolectric.buildActivity(ShareImageActivity_fpm.class, intent).setup().get();
        // Runs what setup posted before any click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedAppGetsTheImageAndMissingAppIsReported() {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        // A launcher filter on the added activity makes that package look installed; no other app
        // is added, so the second share button finds its app missing.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);

        activity.findViewById(R.id.btnShareWhatsapp_id).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared stream must be the same file URI the screen was opened with.
        assertEquals(poster, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btnShareIntagram_id).performClick();
        assertEquals("Instagram not installed", ShadowToast.getTextOfLatestToast());
        // The missing-app path shows only the toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyARatingAboveThreeOpensTheStorePage() {
        // 3 starts nothing and 4 opens the store, so with whole ratings the cut is between them.
        activity.onPositiveButtonClicked(3, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onPositiveButtonClicked(4, "");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void printHandsAOnePageColourDocumentToThePrintManager() {
        activity.findViewById(R.id.action_print_id).performClick();
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT, CapturingPrintManager.attributes.getMediaSize());
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, CapturingPrintManager.attributes.getColorMode());
        // A one-element array lets the anonymous callback hand the info back.
        PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
        // A concrete A4 page at 300 dpi with no margins to lay out against.
        PrintAttributes page = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // onLayout gets null old attributes, cancellation signal and extras; the assert below
        // holds only if onLayoutFinished is called before onLayout returns.
        CapturingPrintManager.adapter.onLayout(null, page, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                laidOut[0] = info;
            }
        }, null);
        assertEquals(1, laidOut[0].getPageCount());
    }
}
