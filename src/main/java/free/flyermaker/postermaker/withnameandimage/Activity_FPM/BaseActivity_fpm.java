/*
 * Base activity that loads two asset typefaces for subclasses, offers an image share chooser, and
 * defines a background task that checks that every font in the static dataItems list exists in a
 * hidden font folder. The task walks that list and counts each font as one equal share of a 0 to
 * 100 scale, whether the font was already on disk, downloaded or failed. It sends the rounded
 * total to progressBar. Both dataItems and progressBar are assigned outside this class; a null bar
 * only skips the display.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.DataItem_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import unnamed.DownloadListener;
import unnamed.FileDownloader;
import unnamed.FontDirectory;
import unnamed.AdInitializer;

public class BaseActivity_fpm extends AppCompatActivity {

    /**
     * Shared by every instance; the font task reads it, and a null value means no fonts are
     * processed.
     */
    public static ArrayList<DataItem_fpm> dataItems;
    public Typeface mediumFont, semiBoldFont;
    public ProgressBar progressBar;


    /**
     * Written by the task's loop and download callbacks; progressStep is 100 divided by the item
     * count, e.g. 4 fonts give 25 per font.
     */
    public float progress = 0;
    public float progressStep = 0;

    public class FontDownloadTask extends AsyncTask<String, Integer, Integer> {

        public void onPreExecute() {

        }

        public Integer doInBackground(String... params) {
            // Font files go in a ".font" subfolder of the directory returned by FontDirectory;
            // mkdirs creates any missing parents.
            File file = new File(FontDirectory.getStorageDir(getApplicationContext()).getPath() + File.separator + ".font/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // A list not loaded yet counts as empty; the null check below then skips the loop.
            float size = dataItems == null ? 0 : (float) dataItems.size();
            // With 3 items the step is 33.333..., so after the third increment progress is about
            // 100 and Math.round reports 100.
            progressStep = 100.00f / size;
            progress = 0f;
            if (dataItems != null) {
                for (int i = 0; i < dataItems.size(); i++) {
                    // The URL is the base URL stored in My_Pref plus the item's file path; the
                    // file is saved under the font name, which is the same name checked on disk
                    // below.
                    final String url = My_Pref.getBaseurl() + dataItems.get(i).getFiles();
                    final String name = dataItems.get(i).getFontName();
                    String fontPath = file.getPath() + "/" + dataItems.get(i).getFontName();
                    // A font already on disk is counted at once, so a rerun passes quickly over
                    // fonts fetched earlier.
                    if (new File(fontPath).exists()) {
                        progress += progressStep;
                        publishProgress(Math.round(progress));
                    } else {
                        FileDownloader.download(url, file.getPath(), name).build().start(new DownloadListener() {
                            public void onDownloadComplete() {
                                progress += progressStep;
                                publishProgress(Math.round(progress));
                            }

                            public void onError(FileDownloader.DownloadError error) {
                                // A failed download still advances progress, so the bar can reach
                                // 100 even when some fonts are missing.
                                progress += progressStep;
                                publishProgress(Math.round(progress));
                            }
                        });
                    }
                }
            }
            return Math.round(progress);
        }

        public void onProgressUpdate(Integer... values) {
            ProgressBar bar = progressBar;
            // Guard for activities that never assign progressBar.
            if (bar != null) {
                bar.setProgress(values[0]);
            }
        }

        public void onPostExecute(Integer result) {

        }
    }


    public Typeface getSemiBoldFont() {
        return semiBoldFont;
    }

    public Typeface getMediumFont() {
        return mediumFont;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AssetManager assets = getAssets();
        // Paths are relative to the assets folder; createFromAsset throws if a file is absent.
        mediumFont = Typeface.createFromAsset(assets, "font/Montserrat-Medium.ttf");
        semiBoldFont = Typeface.createFromAsset(assets, "font/Montserrat-SemiBold.ttf");
        new AdInitializer(this);
    }

    public void shareImage(Uri uri) {
        // A null uri does nothing.
        if (uri != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // Share text is the app's string resource followed by a store listing link built
                // from this package name.
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.share_text_fpm) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share via"));
            } catch (Exception e) {
                // Any failure while building or launching the chooser is rethrown unchecked to the
                // caller.
                throw new RuntimeException(e);
            }
        }
    }
}
