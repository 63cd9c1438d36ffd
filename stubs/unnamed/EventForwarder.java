// Stand-in for app measurement's event receiver (Google Play services measurement, not served here).
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The receiver of measurement events, possibly in another process.
 */
public interface EventForwarder {
    void forwardEvent(String origin, String name, Bundle params, long timestampMillis) throws RemoteException;
}
