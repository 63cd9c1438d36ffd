/*
 * One item inside a background category, holding its id and the thumbnail and full image paths
 * that Gson reads from bg_thumb, id and bg_image. As a Parcelable it travels inside
 * Advertise_fpm.Thumbnail lists, which rebuild each element through CREATOR.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryList_fpm implements Parcelable {
    @SerializedName("bg_thumb")
    private String bgThumb;
    @SerializedName("id")
    private String id;
    @SerializedName("bg_image")
    private String bgImage;

    /**
     * Reads bgThumb, id, bgImage in the exact order writeToParcel writes them; since the three are
     * all strings, a mismatch would not fail but would silently swap values. This is the only
     * constructor, so other code creates instances only from a Parcel or through Gson.
     */
    public CategoryList_fpm(Parcel in) {
        bgThumb = in.readString();
        id = in.readString();
        bgImage = in.readString();
    }

    public static final Creator<CategoryList_fpm> CREATOR = new Creator<CategoryList_fpm>() {
        @Override
        public CategoryList_fpm createFromParcel(Parcel in) {
            return new CategoryList_fpm(in);
        }

        @Override
        public CategoryList_fpm[] newArray(int size) {
            return new CategoryList_fpm[size];
        }
    };

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getBgThumb() {
        return bgThumb;
    }

    public void setBgThumb(String bgThumb) {
        this.bgThumb = bgThumb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, thumbnail then id then full image, defines the layout that the Parcel
     * constructor above must follow.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(bgThumb);
        parcel.writeString(id);
        parcel.writeString(bgImage);
    }

    @Override
    public String toString(){
        return "CategoryList{" +
                        "bg_thumb = '" + bgThumb + '\'' +
                        ",id = '" + id + '\'' +
                        ",bg_image = '" + bgImage + '\'' +
                        "}";
    }
}
