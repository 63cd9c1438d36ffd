/*
 * Robolectric tests for the binder and parcel layer. asInterface maps null to null and wraps a
 * Binder in a proxy that hands back the same binder. An ad config written field by field with
 * ParcelWriter reads back through CREATOR. Skipped and unknown fields read as their defaults or
 * are passed over, and a parcel that is not a valid object header throws BadParcelableException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The binder and parcel surface: asInterface wraps a remote binder in a proxy, an ad config reads back from its parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BinderParcelTest {
    @Test
    public void asInterfaceGivesNullForNullAndProxyForARemoteBinder() {
        assertEquals(null, AdMetadataListenerStub.asInterface(null));

        // A bare Binder has no local interface attached, so asInterface returns a proxy wrapping
        // it.
        IBinder remote = new Binder();
        IStatusListener proxy = AdMetadataListenerStub.asInterface(remote);
        assertTrue(proxy instanceof AdMetadataListenerProxy);
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void parcelWrittenFieldByFieldReadsBackIntoAdConfig() {
        // The lone true among this config's flags is the one later read back as flagField10 from
        // the nested array.
        ParcelableAdConfig inner = new ParcelableAdConfig("inner", 1, 2, false, 3, 4, null, false, true, false, false, false, false, false);
        Parcel parcel = Parcel.obtain();
        // Fields are written between beginObjectHeader and finishObjectHeader, and the position
        // returned here is passed to the finish call.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, "320x50_mb");
        ParcelWriter.writeInt(parcel, 3, 50);
        // Field id 99 means nothing to the reader. The fields written after it must still be read,
        // so the reader passes over unknown ids.
        ParcelWriter.writeString(parcel, 99, "unknown field");
        ParcelWriter.writeBoolean(parcel, 5, true);
        ParcelWriter.writeInt(parcel, 6, 320);
        ParcelWriter.writeTypedArray(parcel, 8, new ParcelableAdConfig[] {inner}, 0);
        ParcelWriter.writeBoolean(parcel, 15, true);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);

        ParcelableAdConfig config = ParcelableAdConfig.CREATOR.createFromParcel(parcel);
        assertEquals("320x50_mb", config.stringField2);
        // Fields 4 and 7 were never written, so they read as 0, and flagField9 reads as false.
        assertArrayEquals(new int[] {50, 0, 320, 0}, new int[] {config.intField3, config.intField4, config.intField6, config.intField7});
        assertTrue(config.flagField5 && config.flagField15);
        assertFalse(config.flagField9);
        assertEquals(1, config.configs.length);
        assertEquals("inner", config.configs[0].stringField2);
        assertTrue(config.configs[0].flagField10);

        Parcel damaged = Parcel.obtain();
        // A lone int 5 is not a valid object header, so creating from it throws
        // BadParcelableException.
        damaged.writeInt(5);
        damaged.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ParcelableAdConfig.CREATOR.createFromParcel(damaged));
    }
}
