/*
 * Describes one background image by numeric id, thumbnail URL, full image URL and category name,
 * and can travel between Android components as a Parcelable. Objects come from the four-argument
 * constructor or from a Parcel through CREATOR, and writeToParcel and the Parcel constructor share
 * one field order.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

public class BackgroundImage_fpm implements Parcelable {
    public int id;
    public String thumb_url;
    public String image_url;
    public String category_name;

    public BackgroundImage_fpm(int id, String thumb_url, String image_url, String category_name) {
        this.id = id;
        this.thumb_url = thumb_url;
        this.image_url = image_url;
        this.category_name = category_name;
    }

    /**
     * Reads id, then category_name, thumb_url and image_url, matching writeToParcel rather than
     * the declaration order; both must change together or the three strings land in the wrong
     * fields.
     */
    public BackgroundImage_fpm(Parcel in) {
        id = in.readInt();
        category_name = in.readString();
        thumb_url = in.readString();
        image_url = in.readString();

    }

    public static final Creator<BackgroundImage_fpm> CREATOR = new Creator<BackgroundImage_fpm>() {
        @Override
        public BackgroundImage_fpm createFromParcel(Parcel in) {
            return new BackgroundImage_fpm(in);
        }

        @Override
        public BackgroundImage_fpm[] newArray(int size) {
            return new BackgroundImage_fpm[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }


    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb) {
        this.thumb_url = thumb;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image) {
        this.image_url = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string is written so that readString returns null, so missing URLs survive the round
     * trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(category_name);
        parcel.writeString(thumb_url);
        parcel.writeString(image_url);
    }
}
