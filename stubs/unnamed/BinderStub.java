// Stand-in for the binder stub base of Play services' remote interfaces (not served here): queryLocalInterface
// gives it back.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The local side of a binder interface: registers itself under its descriptor, so that
 * queryLocalInterface with that descriptor gives this object back.
 */
public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
