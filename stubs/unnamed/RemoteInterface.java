// Stand-in for the interface of a Play services service in another process (not served here).
package unnamed;

import android.os.IInterface;

/**
 * The interface of a service in another process.
 */
public interface RemoteInterface extends IInterface {
}
