// Stand-in for a client of a remote Play services service (not served here).
package unnamed;

import android.os.DeadObjectException;

/**
 * A client of a remote service: holds the service's interface until disconnected.
 */
public class RemoteService {
    private RemoteInterface service;

    public RemoteService(RemoteInterface service) {
        this.service = service;
    }

    /** Disconnects: the service is not handed out any more. */
    public static void disconnect(RemoteService remoteService) {
        remoteService.service = null;
    }

    /** The service's interface; throws when disconnected or when the service's process died. */
    public RemoteInterface getService() throws DeadObjectException {
        RemoteInterface current = service;
        if (current == null || !current.asBinder().isBinderAlive()) {
            throw new DeadObjectException();
        }
        return current;
    }
}
