/*
 * Holds one template as three public strings plus a list of text layers and a list of sticker
 * layers, and makes the whole object Parcelable, so a template and its layers can be written to a
 * Parcel and rebuilt from it. The Parcel constructor and writeToParcel handle post_id, ratio,
 * back_image, the text layers and the sticker layers in that one fixed order. The setters let
 * callers replace the background and either layer list on an existing instance.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One server template: its id, ratio, background image and its text and sticker layers.
 */
public class LogoCo_fpm implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<LogoCo_fpm> CREATOR = new Creator<LogoCo_fpm>() {
        @Override
        public LogoCo_fpm createFromParcel(Parcel in) {
            return new LogoCo_fpm(in);
        }

        @Override
        public LogoCo_fpm[] newArray(int size) {
            return new LogoCo_fpm[size];
        }
    };

    /**
     * Kept as the raw strings read from the source; anything numeric in them must be parsed by the
     * caller.
     */
    public String post_id, ratio, back_image;
    public ArrayList<Text_info_fpm> text_info;
    public ArrayList<Sticker_info_fpm> sticker_info;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public LogoCo_fpm(Parcel in) {
        post_id = in.readString();
        ratio = in.readString();
        back_image = in.readString();
        // Each layer list is rebuilt through that layer type's own CREATOR; a list written as null
        // comes back null.
        text_info = in.createTypedArrayList(Text_info_fpm.CREATOR);
        sticker_info = in.createTypedArrayList(Sticker_info_fpm.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(post_id);
        dest.writeString(ratio);
        dest.writeString(back_image);
        // The lists are written last to match the constructor; a new field has to go at the same
        // position in both methods, or every later value is read into the wrong field.
        dest.writeTypedList(text_info);
        dest.writeTypedList(sticker_info);
    }

    public String getPost_id() {
        return post_id;
    }

    public String getRatio() {
        return ratio;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public ArrayList<Text_info_fpm> getText_info() {
        return text_info;
    }

    public void setText_info(ArrayList<Text_info_fpm> text_info) {
        this.text_info = text_info;
    }

    public ArrayList<Sticker_info_fpm> getSticker_info() {
        return sticker_info;
    }

    public void setSticker_info(ArrayList<Sticker_info_fpm> sticker_info) {
        this.sticker_info = sticker_info;
    }
}
