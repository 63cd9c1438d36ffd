/*
 * Holds one saved editor state: a background of type UndoBackground_fpm, a list of layer entries
 * of type T, and the canvas width and height that layer positions were measured at. Java
 * serialization writes all four fields, so the background and every list element must be
 * Serializable at runtime, or writeObject throws NotSerializableException.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerData_fpm<T> implements Serializable, Parcelable {
    public static final Creator<StickerData_fpm> CREATOR = new Creator<StickerData_fpm>() {
        public StickerData_fpm createFromParcel(Parcel in) {
            return new StickerData_fpm(in);
        }

        public StickerData_fpm[] newArray(int size) {
            return new StickerData_fpm[size];
        }
    };
    private UndoBackground_fpm background;
    private ArrayList<T> changeJsonData;
    /** The canvas size the layers' pixel places were taken at. */
    public int canvasWidth;
    /**
     * Like canvasWidth, this stays 0 unless assigned, since no constructor sets either one.
     */
    public int canvasHeight;

    public StickerData_fpm() {
    }

    public StickerData_fpm(Parcel in) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public UndoBackground_fpm getBackground() {
        return this.background;
    }

    public void setBackground(UndoBackground_fpm background) {
        this.background = background;
    }

    public ArrayList<T> getChangeJsonData() {
        return this.changeJsonData;
    }

    public void setChangeJsonData(ArrayList<T> changeJsonData) {
        this.changeJsonData = changeJsonData;
    }
}
