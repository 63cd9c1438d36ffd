// Stand-in for a connection to a remote Play services service (not served here).
package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

/**
 * A connection to a remote service: release() lets it go, getService() gives the service's interface while it lives.
 */
public interface ServiceHolder {
    void release();

    IInterface getService() throws DeadObjectException;
}
