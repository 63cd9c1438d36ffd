// Stand-in for the ad-metadata listener's binder proxy (Google Mobile Ads internals, not served here): each
// call is a binder transaction.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote side of the ad-metadata listener: each call is a transaction on the binder.
 */
public final class AdMetadataListenerProxy implements IStatusListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener";
    private final IBinder remote;

    public AdMetadataListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onStatusChanged() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
