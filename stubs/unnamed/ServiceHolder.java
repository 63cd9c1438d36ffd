// Stand-in for a connection to a remote Play services service (not served here).
package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

/**
 * A connection to a remote service: a() lets it go, b() gives the service's interface while it lives.
 */
public interface ServiceHolder {
    void a();

    IInterface b() throws DeadObjectException;
}
