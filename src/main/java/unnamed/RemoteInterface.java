package unnamed;

import android.os.IInterface;

/**
 * The interface of a service in another process.
 */
public interface RemoteInterface extends IInterface {
}
