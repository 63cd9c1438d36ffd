// Stand-in for the ad service's ad-size parcel (Google Mobile Ads' AdSizeParcel, not served here): the
// fields that ParcelableAdConfigCreator reads, by their field ids 2 to 15, written back in the same form.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAdConfig implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ParcelableAdConfig> CREATOR = new ParcelableAdConfigCreator();

    public final String stringField2;
    public final int intField3;
    public final int intField4;
    public final boolean flagField5;
    public final int intField6;
    public final int intField7;
    public final ParcelableAdConfig[] configs;
    public final boolean flagField9;
    public final boolean flagField10;
    public final boolean flagField11;
    public final boolean flagField12;
    public final boolean flagField13;
    public final boolean flagField14;
    public final boolean flagField15;

    public ParcelableAdConfig(String stringField2, int intField3, int intField4, boolean flagField5, int intField6, int intField7, ParcelableAdConfig[] configs,
            boolean flagField9, boolean flagField10, boolean flagField11, boolean flagField12, boolean flagField13, boolean flagField14, boolean flagField15) {
        this.stringField2 = stringField2;
        this.intField3 = intField3;
        this.intField4 = intField4;
        this.flagField5 = flagField5;
        this.intField6 = intField6;
        this.intField7 = intField7;
        this.configs = configs;
        this.flagField9 = flagField9;
        this.flagField10 = flagField10;
        this.flagField11 = flagField11;
        this.flagField12 = flagField12;
        this.flagField13 = flagField13;
        this.flagField14 = flagField14;
        this.flagField15 = flagField15;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, stringField2);
        ParcelWriter.writeInt(parcel, 3, intField3);
        ParcelWriter.writeInt(parcel, 4, intField4);
        ParcelWriter.writeBoolean(parcel, 5, flagField5);
        ParcelWriter.writeInt(parcel, 6, intField6);
        ParcelWriter.writeInt(parcel, 7, intField7);
        ParcelWriter.writeTypedArray(parcel, 8, configs, flags);
        ParcelWriter.writeBoolean(parcel, 9, flagField9);
        ParcelWriter.writeBoolean(parcel, 10, flagField10);
        ParcelWriter.writeBoolean(parcel, 11, flagField11);
        ParcelWriter.writeBoolean(parcel, 12, flagField12);
        ParcelWriter.writeBoolean(parcel, 13, flagField13);
        ParcelWriter.writeBoolean(parcel, 14, flagField14);
        ParcelWriter.writeBoolean(parcel, 15, flagField15);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
