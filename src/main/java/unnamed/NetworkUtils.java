package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the screens: the connection check, the settings keys of the app's folders, toolbar
 * and text styling, the tool panels' slide animations and the editor's background and thumbnail
 * files.
 */
public final class NetworkUtils {
    /** AdInitializer keys. */
    public static final String DIR_BACKGROUND = "dir_background";
    public static final String DIR_GALLERY = "dir_gallery";
    public static final String CAMPAIGN_ID_KEY = "campaign_id";
    public static final String stickerPathKey = "sticker_path";

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // A missing service is treated the same as having no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a network that reports itself connected counts; one that is still connecting gives
        // false.
        return info != null && info.isConnected();
    }

    /** Stores the folder that built-in backgrounds are written to, under DIR_BACKGROUND. */
    public static void init(Activity activity) {
        // apply() writes in the background, so a read right after this may still find the old
        // value.
        new AdInitializer(activity).getPreferences().edit()
                .putString(DIR_BACKGROUND, FontDirectory.getDirectory(activity, "background").getPath()).apply();
    }

    /** Gives the toolbar's title and texts the app's semi-bold font. */
    public static void styleToolbar(Toolbar toolbar, Activity activity) {
        // The font is loaded on every call; createFromAsset throws if the asset path is absent.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/Montserrat-SemiBold.ttf");
        // Only direct TextView children are restyled. A title view that Toolbar creates after this
        // call keeps the default font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            }
        }
    }

    /** The string resource set in the given typeface. */
    public static CharSequence styledText(Context context, Typeface typeface, int stringRes) {
        SpannableString text = new SpannableString(context.getString(stringRes));
        // The span covers the whole string. EXCLUSIVE_EXCLUSIVE leaves text inserted at either
        // edge unstyled.
        text.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** A panel sliding up from below its place. */
    public static Animation slideInAnimation(Context context) {
        // The Y offset goes from 1 to 0 of the view's own height, so the panel rises from one full
        // height below its place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // Both slide animations last 300 ms.
        animation.setDuration(300);
        return animation;
    }

    /** A panel sliding down out of its place. */
    public static Animation slideOutAnimation(Context context) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        return animation;
    }

    /** Writes a design's background as PNG and gives its path (null when none). */
    public static String saveBackgroundImage(Context context, Bitmap bitmap) {
        return savePng(FontDirectory.getDirectory(context, "background"), "bg_", bitmap);
    }

    /** Writes a design's thumbnail as PNG and gives its path (null when none). */
    public static String saveThumbnail(Context context, Bitmap bitmap) {
        return savePng(FontDirectory.getDirectory(context, "thumbnail"), "thumb_", bitmap);
    }

    /** The file's path, or null when there is no bitmap or it could not be written. */
    private static String savePng(File dir, String prefix, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The file is named after the current time in milliseconds, as prefix + millis + ".png".
        File file = new File(dir, prefix + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
