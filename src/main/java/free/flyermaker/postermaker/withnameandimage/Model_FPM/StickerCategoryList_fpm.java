/*
 * Holds one sticker entry made of an id, a thumbnail string and an image string. Gson fills it
 * from JSON, and it is passed between Android components as a Parcelable. Gson matches the JSON
 * keys given in the SerializedName annotations rather than the field names, and the Parcel
 * constructor reads strings in the order writeToParcel writes them.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StickerCategoryList_fpm implements Parcelable {
    public static final Creator<StickerCategoryList_fpm> CREATOR = new Creator<StickerCategoryList_fpm>() {
        public StickerCategoryList_fpm createFromParcel(Parcel in) {
            return new StickerCategoryList_fpm(in);
        }

        public StickerCategoryList_fpm[] newArray(int size) {
            return new StickerCategoryList_fpm[size];
        }
    };

    /**
     * Renaming this field does not change JSON parsing, but editing the annotation string does;
     * "stiker_image" must match the key in the incoming JSON exactly as spelled.
     */
    @SerializedName("stiker_image")
    private String bgImage;

    @SerializedName("stiker_thumb")
    private String bgThumb;

    @SerializedName("id")
    private String id;

    /**
     * The read order of thumb, id, image matches writeToParcel, so any reorder here must be
     * mirrored there.
     */
    public StickerCategoryList_fpm(Parcel in) {
        this.bgThumb = in.readString();
        this.id = in.readString();
        this.bgImage = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bgThumb);
        dest.writeString(this.id);
        dest.writeString(this.bgImage);
    }

    public String getBgThumb() {
        return this.bgThumb;
    }

    public void setBgThumb(String bg_thumb) {
        this.bgThumb = bg_thumb;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBgImage() {
        return this.bgImage;
    }

    public void setBgImage(String bg_image) {
        this.bgImage = bg_image;
    }

    @Override
    public String toString() {
        return "CategoryList{" +
                "bg_thumb = '" + this.bgThumb + '\'' +
                ",id = '" + this.id + '\'' +
                ",bg_image = '" + this.bgImage + '\'' +
                "}";
    }
}
