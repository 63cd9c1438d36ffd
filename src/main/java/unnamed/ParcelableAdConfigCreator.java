/*
 * Rebuilds a ParcelableAdConfig from a parcel laid out as an object header followed by fields,
 * each with its own header. Fields are read in whatever order they appear until the end position,
 * and each id from 2 to 15 lands in a local that keeps its default when the field is absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAdConfigCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is the parcel position where this object's fields end, and it bounds the
    // loop below.
    int end = ParcelReader.readObjectHeader(parcel);
    // Defaults for absent fields are null, 0 or false; a parcel holding only fields 3 and 9 yields
    // intField3 and flagField9 set and everything else at these defaults.
    String stringField2 = null;
    ParcelableAdConfig[] configs = null;
    int intField3 = 0;
    int intField4 = 0;
    boolean flagField5 = false;
    int intField6 = 0;
    int intField7 = 0;
    boolean flagField9 = false;
    boolean flagField10 = false;
    boolean flagField11 = false;
    boolean flagField12 = false;
    boolean flagField13 = false;
    boolean flagField14 = false;
    boolean flagField15 = false;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      // The field id is taken from the header; field 1 and any id above 15 fall through to
      // skipField.
      switch (ParcelReader.getFieldId(header)) {
        case 2:
          stringField2 = ParcelReader.readString(parcel, header);
          break;
        case 3:
          intField3 = ParcelReader.readInt(parcel, header);
          break;
        case 4:
          intField4 = ParcelReader.readInt(parcel, header);
          break;
        case 5:
          flagField5 = ParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          intField6 = ParcelReader.readInt(parcel, header);
          break;
        case 7:
          intField7 = ParcelReader.readInt(parcel, header);
          break;
        case 8:
          // Field 8 is an array read element by element with ParcelableAdConfig's own CREATOR, so
          // configs can nest.
          configs = ParcelReader.readTypedArray(parcel, header, ParcelableAdConfig.CREATOR);
          break;
        case 9:
          flagField9 = ParcelReader.readBoolean(parcel, header);
          break;
        case 10:
          flagField10 = ParcelReader.readBoolean(parcel, header);
          break;
        case 11:
          flagField11 = ParcelReader.readBoolean(parcel, header);
          break;
        case 12:
          flagField12 = ParcelReader.readBoolean(parcel, header);
          break;
        case 13:
          flagField13 = ParcelReader.readBoolean(parcel, header);
          break;
        case 14:
          flagField14 = ParcelReader.readBoolean(parcel, header);
          break;
        case 15:
          flagField15 = ParcelReader.readBoolean(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    // Called with the same end position once the loop has stopped.
    ParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow field-id order from 2 to 15, with configs passed in the slot for field 8.
    return new ParcelableAdConfig(
        stringField2, intField3, intField4, flagField5, intField6, intField7, configs,
        flagField9, flagField10, flagField11, flagField12, flagField13, flagField14, flagField15);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of size null slots.
    return new ParcelableAdConfig[size];
  }
}
