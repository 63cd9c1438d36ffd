package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's folders, all inside its external files folder (or its internal one when there is no
 * external storage). Downloaded fonts are written and read in one folder (getFontDir), and the
 * editor saves posters into the folder that My Creation lists (getDirectory(Context)).
 */
public final class FontDirectory {
    private FontDirectory() {
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable. Everything then
        // lives under the internal files folder instead.
        return dir != null ? dir : context.getFilesDir();
    }

    /** The named folder inside the storage folder, made when missing. */
    public static File getDirectory(Context context, String name) {
        File dir = new File(getStorageDir(context), name);
        // mkdirs also returns false when the folder already exists, so its result is not used. The
        // File is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** Saved posters: written by the editor, listed by My Creation. */
    public static File getDirectory(Context context) {
        return getDirectory(context, "PosterMaker");
    }

    /** Downloaded and imported fonts (BaseActivity_fpm's ".font" folder). */
    public static File getFontDir(Context context) {
        // The leading dot makes this a hidden folder name.
        return getDirectory(context, ".font");
    }

    /** Template images downloaded for the editor. */
    public static File getDownloadDir(Context context) {
        return getDirectory(context, "download");
    }

    /** Sticker images the editor writes while saving a design. */
    public static File getRawDir(Context context) {
        return getDirectory(context, "raw");
    }

    /** Photos masked into a picture layer. */
    public static File getFolder(Context context) {
        return getDirectory(context, "photo");
    }
}
