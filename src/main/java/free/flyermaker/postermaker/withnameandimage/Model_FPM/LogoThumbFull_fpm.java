/*
 * Carries one record made of an integer id, a thumbnail string and a ratio string. The values can
 * be read through public fields or through getters and setters, and the record can be passed
 * between Android components as a Parcelable. CREATOR rebuilds an instance through the Parcel
 * constructor, which must read values in the same order that writeToParcel writes them.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoThumbFull_fpm implements Parcelable {
    public static final Creator<LogoThumbFull_fpm> CREATOR = new Creator<LogoThumbFull_fpm>() {
        @Override
        public LogoThumbFull_fpm createFromParcel(Parcel in) {
            return new LogoThumbFull_fpm(in);
        }

        @Override
        public LogoThumbFull_fpm[] newArray(int size) {
            return new LogoThumbFull_fpm[size];
        }
    };

    /**
     * Reads an int and then two strings, matching writeToParcel; swapping the two string reads
     * would silently exchange thumb and ratio.
     */
    public LogoThumbFull_fpm(Parcel in) {
        post_id = in.readInt();
        post_thumb = in.readString();
        ratio = in.readString();
    }

    public LogoThumbFull_fpm() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(post_id);
        dest.writeString(post_thumb);
        dest.writeString(ratio);
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    public void setPost_thumb(String post_thumb) {
        this.post_thumb = post_thumb;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int post_id;
    public String post_thumb, ratio;

}
