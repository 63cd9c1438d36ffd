/*
 * Runs the download screen under Robolectric against a template server started on a local port.
 * Each test opens DownloadActivity_fpm for a category and post id and waits until its edit button
 * is enabled. It then checks how the editor renders, that fonts are cached, where sticker images
 * land, and what happens when a download fails. Any test that starts a server stores it in the
 * field, so the @After method stops it even after a failed assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TemplateTestSupport.dataDir;
import static unnamed.TemplateTestSupport.startServer;
import static unnamed.TemplateTestSupport.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.DownloadActivity_fpm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Issue 9: a server template is downloaded with its images and missing fonts and opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {
    /**
     * Null when a test started no server; stopServer allows for that.
     */
    private TemplateServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * setup() takes the screen through create, start and resume with the ids as extras and an
     * empty thumbUrl.
     */
    private static DownloadActivity_fpm openDownload(int catId, int postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity_fpm.class)
                .putExtra("cat_id", catId).putExtra("post_id", postId).putExtra("thumbUrl", "");
        return Robolectric.buildActivity(DownloadActivity_fpm.class, intent).setup().get();
    }

    /**
     * Location in the app's font folder where the downloaded bold font is stored; the tests read
     * its size and modification time.
     */
    private static File downloadedFont() {
        return new File(FontDirectory.getFontDir(RuntimeEnvironment.getApplication()) + "/Oswald-Bold.ttf");
    }

    @Test
    public void templateOpensInTheEditorWithItsTextsAndStickersInPlace() throws Exception {
        server = startServer(null);
        DownloadActivity_fpm download = openDownload(1, 101);
        // An enabled edit button is the sign these tests use that the download has finished.
        waitFor(() -> download.editButton.isEnabled());
        download.editButton.performClick();
        // The click must both start the editor and finish the download screen.
        Intent intent = shadowOf(download).getNextStartedActivity();
        assertEquals(EditingActivity_fpm.class.getName(), intent.getComponent().getClassName());
        assertTrue(download.isFinishing());

        // The editor is built from the exact intent the download screen sent, so it receives the
        // same extras.
        EditingActivity_fpm editor = Robolectric.buildActivity(EditingActivity_fpm.class, intent).setup().get();
        // sStickerView is static; the wait holds until it exists and carries four stickers: the
        // two images and two texts checked below.
        waitFor(() -> EditingActivity_fpm.sStickerView != null && EditingActivity_fpm.sStickerView.getStickers().size() == 4);
        Bitmap canvas = Bitmap.createBitmap(EditingActivity_fpm.sStickerView.getWidth(),
                EditingActivity_fpm.sStickerView.getHeight(), Bitmap.Config.ARGB_8888);
        EditingActivity_fpm.sStickerView.draw(new Canvas(canvas));
        // Sample points are percentages of the bitmap size; for a width of 400, 25 % gives x =
        // 100.
        int w = canvas.getWidth(), h = canvas.getHeight();
        // The red circle at 15 %..35 % across, the green square at 65 %..85 %, both 40 %..55 % down.
        assertEquals(Color.rgb(220, 40, 40), canvas.getPixel(w * 25 / 100, h * 47 / 100) | 0xFF000000);
        assertEquals(Color.rgb(40, 160, 60), canvas.getPixel(w * 75 / 100, h * 47 / 100) | 0xFF000000);
        // The two texts (colour 1A237E) in their boxes at 10 % and 80 % down.
        assertTrue(hasColour(canvas, h * 10 / 100, h * 22 / 100, Color.parseColor("#1A237E")));
        assertTrue(hasColour(canvas, h * 80 / 100, h * 92 / 100, Color.parseColor("#1A237E")));
    }

    /**
     * Scans rows from top, inclusive, to bottom, exclusive, across the full width and returns on
     * the first exact ARGB match.
     */
    private static boolean hasColour(Bitmap bitmap, int top, int bottom, int colour) {
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void missingFontIsFetchedIntoTheFontFolderOnce() throws Exception {
        server = startServer(null);
        DownloadActivity_fpm first = openDownload(1, 101);
        // The wait also needs the file's full expected length, so it cannot end on a partly
        // written font.
        waitFor(() -> first.editButton.isEnabled() && downloadedFont().length() == 356668);
        // Stamps a known time; any rewrite by the second download would change it.
        downloadedFont().setLastModified(1000000000000L);

        DownloadActivity_fpm second = openDownload(1, 101);
        waitFor(() -> second.editButton.isEnabled());
        // Gives a late font write time to happen before the time is checked.
        Thread.sleep(500);
        assertEquals(1000000000000L, downloadedFont().lastModified());
    }

    @Test
    public void stickerImagesGoToTheirOwnStickersWhenOneHasNoImage() throws Exception {
        // Left open at st_image so that each use can close it with its own image value.
        String sticker = "{\"st_x_pos\":\"15\",\"st_y_pos\":\"40\",\"st_width\":\"20\",\"st_height\":\"15\",\"st_image\":";
        // Three stickers share one position: the first has an empty image, the next two have image
        // paths.
        File data = dataDir("templates.json", "[{\"cat_id\":\"1\",\"post_id\":8,\"ratio\":\"3:4\","
                + "\"back_image\":\"{base}upload/bg/bg1.png\",\"text_info\":[],\"sticker_info\":["
                + sticker + "\"\"}," + sticker + "\"sticker/circle.png\"}," + sticker + "\"sticker/square.png\"}]}]");
        // Links the data folder's upload directory to the checked-in stub images so the background
        // and sticker paths can be served.
        Files.createSymbolicLink(new File(data, "upload").toPath(), new File("stubs/template-server/upload").getAbsoluteFile().toPath());
        server = startServer(data);
        DownloadActivity_fpm download = openDownload(1, 8);
        waitFor(() -> download.editButton.isEnabled());
        // The imageless sticker keeps an empty path, and each of the other two gets its own file
        // rather than a neighbour's.
        assertEquals("", download.stickerInfos.get(0).getSt_image());
        File dir = FontDirectory.getDownloadDir(download);
        assertEquals(new File(dir, "circle.png").getPath(), download.stickerInfos.get(1).getSt_image());
        assertEquals(new File(dir, "square.png").getPath(), download.stickerInfos.get(2).getSt_image());
    }

    @Test
    public void failedDownloadClosesTheScreen() throws Exception {
        // The background image is expected to fail to download, which must close the screen with
        // Edit still disabled.
        server = startServer(dataDir("templates.json", "[{\"cat_id\":\"1\",\"post_id\":7,\"ratio\":\"3:4\","
                + "\"back_image\":\"{base}upload/bg/missing.png\",\"text_info\":[],\"sticker_info\":[]}]"));
        DownloadActivity_fpm download = openDownload(1, 7);
        waitFor(download::isFinishing);
        assertTrue(!download.editButton.isEnabled());
    }
}
