/*
 * Carries one text layer as twenty-two strings: content, style flags, lock, opacity, geometry,
 * rotation, font, colours, shadow, spacing and alignment. It is Parcelable, so LogoCo_fpm can
 * carry its text list through a Parcel. The Parcel constructor and writeToParcel handle the same
 * twenty-two strings in one fixed order, and that order alone ties each value back to its field.
 * The getters only read; there are no setters, though the fields themselves are public.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One text layer of a server template; numbers and colours (hex without '#') are strings.
 */
public class Text_info_fpm implements Parcelable {
    /**
     * The Parcel machinery calls createFromParcel to rebuild a layer, and newArray to allocate
     * typed arrays of nulls.
     */
    public static final Creator<Text_info_fpm> CREATOR = new Creator<Text_info_fpm>() {
        @Override
        public Text_info_fpm createFromParcel(Parcel in) {
            return new Text_info_fpm(in);
        }

        @Override
        public Text_info_fpm[] newArray(int size) {
            return new Text_info_fpm[size];
        }
    };

    /**
     * Numbers, flags and colours are all Strings, so each consumer parses them, and any field the
     * source left unset stays null.
     */
    public String text, txt_order, text_size, fontstyle, bold, italic, strick, underline, lockUnlock, opacity, txt_x_pos, txt_y_pos, txt_width, txt_height, txt_rotation, font_family, txt_color, shadow_color, shadow_progress, vertical_spacing, letter_spacing, alignment;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Text_info_fpm(Parcel in) {
        // Reads mirror writeToParcel one for one. For example, if a field were written after
        // lockUnlock but not read here, opacity would receive that field's value and every later
        // field would shift by one.
        text = in.readString();
        txt_order = in.readString();
        text_size = in.readString();
        fontstyle = in.readString();
        bold = in.readString();
        italic = in.readString();
        strick = in.readString();
        underline = in.readString();
        // The position of lockUnlock, between underline and opacity, must match the write side
        // exactly.
        lockUnlock = in.readString();
        opacity = in.readString();
        txt_x_pos = in.readString();
        txt_y_pos = in.readString();
        txt_width = in.readString();
        txt_height = in.readString();
        txt_rotation = in.readString();
        font_family = in.readString();
        txt_color = in.readString();
        shadow_color = in.readString();
        shadow_progress = in.readString();
        vertical_spacing = in.readString();
        letter_spacing = in.readString();
        // alignment is read last because it is written last; new fields are simplest to append
        // after it in both methods.
        alignment = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the constructor's read order, starting with text.
        dest.writeString(text);
        dest.writeString(txt_order);
        dest.writeString(text_size);
        dest.writeString(fontstyle);
        dest.writeString(bold);
        dest.writeString(italic);
        dest.writeString(strick);
        dest.writeString(underline);
        dest.writeString(lockUnlock);
        dest.writeString(opacity);
        dest.writeString(txt_x_pos);
        dest.writeString(txt_y_pos);
        dest.writeString(txt_width);
        dest.writeString(txt_height);
        dest.writeString(txt_rotation);
        dest.writeString(font_family);
        dest.writeString(txt_color);
        dest.writeString(shadow_color);
        dest.writeString(shadow_progress);
        dest.writeString(vertical_spacing);
        dest.writeString(letter_spacing);
        // alignment closes the record on both sides.
        dest.writeString(alignment);
    }

    public String getText() {
        return text;
    }

    public String getTxt_order() {
        return txt_order;
    }

    public String getText_size() {
        return text_size;
    }

    public String getFontstyle() {
        return fontstyle;
    }

    public String getBold() {
        return bold;
    }

    public String getItalic() {
        return italic;
    }

    public String getStrick() {
        return strick;
    }

    public String getUnderline() {
        return underline;
    }

    public String getLockUnlock() {
        return lockUnlock;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getTxt_x_pos() {
        return txt_x_pos;
    }

    public String getTxt_y_pos() {
        return txt_y_pos;
    }

    public String getTxt_width() {
        return txt_width;
    }

    public String getTxt_height() {
        return txt_height;
    }

    public String getTxt_rotation() {
        return txt_rotation;
    }

    public String getFont_family() {
        return font_family;
    }

    public String getTxt_color() {
        return txt_color;
    }

    public String getShadow_color() {
        return shadow_color;
    }

    public String getShadow_progress() {
        return shadow_progress;
    }

    public String getVertical_spacing() {
        return vertical_spacing;
    }

    public String getLetter_spacing() {
        return letter_spacing;
    }

    public String getAlignment() {
        return alignment;
    }
}
