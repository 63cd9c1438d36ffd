/*
 * Snapshot of a poster under edit: background, current and redo sticker lists, logo data, and
 * category, position and template values, passed between Android components as a Parcelable. The
 * Parcel constructor must read in the order writeToParcel writes: background, cat_id,
 * loadUserFrame, position, my_temp, data, stickerData, redostickerData. That order differs from
 * the declaration order. The lists start empty on a new object, but after unparceling each holds
 * whatever createTypedArrayList returns, so a list written as null comes back null.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EditData_fpm implements Parcelable {
    public String background;
    /**
     * Starts empty so items can be added right after the no-arg constructor; the getter returns
     * this same instance, so edits through it change this object, while the setter swaps in a new
     * list.
     */
    public ArrayList<StickerData_fpm> stickerData = new ArrayList<>();
    public ArrayList<StickerData_fpm> redostickerData = new ArrayList<>();
    public int cat_id;
    public boolean loadUserFrame;
    public int position;
    public String my_temp;
    /**
     * Logo items; unlike the other fields it is private, reached only through getData and setData.
     */
    private ArrayList<LogoCo_fpm> data = new ArrayList<>();

    public EditData_fpm() {

    }

    public EditData_fpm(Parcel in) {
        background = in.readString();
        cat_id = in.readInt();
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        loadUserFrame = in.readByte() != 0;
        position = in.readInt();
        my_temp = in.readString();
        // The three typed lists must be read in the order they were written, since each is just a
        // length followed by its elements with no key to tell them apart.
        data = in.createTypedArrayList(LogoCo_fpm.CREATOR);
        stickerData = in.createTypedArrayList(StickerData_fpm.CREATOR);
        redostickerData = in.createTypedArrayList(StickerData_fpm.CREATOR);
    }

    public static final Creator<EditData_fpm> CREATOR = new Creator<EditData_fpm>() {
        @Override
        public EditData_fpm createFromParcel(Parcel in) {
            return new EditData_fpm(in);
        }

        @Override
        public EditData_fpm[] newArray(int size) {
            return new EditData_fpm[size];
        }
    };

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isLoadUserFrame() {
        return loadUserFrame;
    }

    public void setLoadUserFrame(boolean loadUserFrame) {
        this.loadUserFrame = loadUserFrame;
    }

    public ArrayList<LogoCo_fpm> getData() {
        return data;
    }

    public void setData(ArrayList<LogoCo_fpm> data) {
        this.data = data;
    }

    public ArrayList<StickerData_fpm> getStickerData() {
        return stickerData;
    }

    public void setStickerData(ArrayList<StickerData_fpm> stickerData) {
        this.stickerData = stickerData;
    }

    public ArrayList<StickerData_fpm> getRedostickerData() {
        return redostickerData;
    }

    public void setRedostickerData(ArrayList<StickerData_fpm> redostickerData) {
        this.redostickerData = redostickerData;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMy_temp() {
        return my_temp;
    }

    public void setMy_temp(String my_temp) {
        this.my_temp = my_temp;
    }

    @Override
    public String toString() {
        return "EditData{" +
                "background='" + background + '\'' +
                ", cat_id=" + cat_id +
                ", loadUserFrame=" + loadUserFrame +
                ", position=" + position +
                ", my_temp='" + my_temp + '\'' +
                ", data=" + data +
                ", stickerData=" + stickerData +
                ", redostickerData=" + redostickerData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(background);
        parcel.writeInt(cat_id);
        parcel.writeByte((byte) (loadUserFrame ? 1 : 0));
        parcel.writeInt(position);
        parcel.writeString(my_temp);
        // Each typed list writes its length and then every element through that element's
        // writeToParcel; a null list is written as length -1.
        parcel.writeTypedList(data);
        parcel.writeTypedList(stickerData);
        parcel.writeTypedList(redostickerData);
    }
}
