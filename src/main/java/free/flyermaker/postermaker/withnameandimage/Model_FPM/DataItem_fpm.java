/*
 * Font entry read by Gson from a JSON object: its id, its name and a files value, each mapped by
 * @SerializedName. The files value is held as one string, not a list, and the class has no parcel
 * support.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import com.google.gson.annotations.SerializedName;

public class DataItem_fpm {
    @SerializedName("files")
    private String files;
    @SerializedName("id")
    private String id;
    @SerializedName("font_name")
    private String fontName;

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public String toString() {
        return "DataItem{" +
                ",files = '" + files + '\'' +
                ",id = '" + id + '\'' +
                ",font_name = '" + fontName + '\'' +
                "}";
    }
}
