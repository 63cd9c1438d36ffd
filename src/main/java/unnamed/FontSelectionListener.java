package unnamed;

import android.graphics.Typeface;

/**
 * A font picked for the selected text, by its file name and its loaded typeface.
 */
public interface FontSelectionListener {
    /**
     * fontName is the file name with its extension, as FontAdapter lists it.
     */
    void onFontSelected(String fontName, Typeface typeface);
}
