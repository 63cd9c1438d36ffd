/*
 * Base class for a binder-backed status listener. asInterface returns null for a null binder, the
 * local IStatusListener when the binder's local interface is one, and otherwise wraps the binder
 * in an AdMetadataListenerProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdMetadataListenerStub extends BinderStub implements IStatusListener
{
    public static IStatusListener asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        if (queryLocalInterface instanceof IStatusListener) {
            return (IStatusListener)queryLocalInterface;
        }
        return new AdMetadataListenerProxy(binder);
    }
    
    protected AdMetadataListenerStub() {
        super(null);
    }
}
