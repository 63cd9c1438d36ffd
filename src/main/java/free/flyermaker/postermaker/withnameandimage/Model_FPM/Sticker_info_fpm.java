/*
 * Carries one sticker layer as nine strings (image path, position, size, order, colour, hue and
 * lock flag) and makes it Parcelable, so LogoCo_fpm can carry its sticker list through a Parcel.
 * The Parcel constructor and writeToParcel read and write the same nine strings in the same order;
 * parcelled strings carry no names, so that order is the whole format. Only st_image has a setter,
 * although every field is public.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker layer of a server template; st_image is relative to the data URL until downloaded.
 */
public class Sticker_info_fpm implements Parcelable {
    public static final Creator<Sticker_info_fpm> CREATOR = new Creator<Sticker_info_fpm>() {
        @Override
        public Sticker_info_fpm createFromParcel(Parcel in) {
            return new Sticker_info_fpm(in);
        }

        @Override
        public Sticker_info_fpm[] newArray(int size) {
            return new Sticker_info_fpm[size];
        }
    };

    /**
     * Every value stays a String, so positions and sizes must be parsed by whoever places the
     * sticker; a null field survives the parcel round trip as null.
     */
    public String st_image, st_x_pos, st_y_pos, st_width, st_height, st_order, st_color, st_hue, lockUnlock;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Sticker_info_fpm(Parcel in) {
        // st_image must be read first because writeToParcel writes it first; the other eight
        // follow in the same sequence.
        st_image = in.readString();
        st_x_pos = in.readString();
        st_y_pos = in.readString();
        st_width = in.readString();
        st_height = in.readString();
        st_order = in.readString();
        st_color = in.readString();
        st_hue = in.readString();
        lockUnlock = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the constructor's reads, field for field.
        dest.writeString(st_image);
        dest.writeString(st_x_pos);
        dest.writeString(st_y_pos);
        dest.writeString(st_width);
        dest.writeString(st_height);
        dest.writeString(st_order);
        dest.writeString(st_color);
        dest.writeString(st_hue);
        dest.writeString(lockUnlock);
    }

    public String getSt_image() {
        return st_image;
    }

    public void setSt_image(String st_image) {
        this.st_image = st_image;
    }

    public String getSt_x_pos() {
        return st_x_pos;
    }

    public String getSt_y_pos() {
        return st_y_pos;
    }

    public String getSt_width() {
        return st_width;
    }

    public String getSt_height() {
        return st_height;
    }

    public String getSt_order() {
        return st_order;
    }

    public String getSt_color() {
        return st_color;
    }

    public String getSt_hue() {
        return st_hue;
    }

    public String getLockUnlock() {
        return lockUnlock;
    }
}
