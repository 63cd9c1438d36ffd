// Stand-in for Play services' API connection manager (not served here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Connections of the APIs' clients.
 */
public final class ApiManager {
    private ApiManager() {
    }

    /**
     * One API's connection, with the calls that wait on it.
     */
    public static final class Connection {
        public final List<PendingCall> pendingCalls = new ArrayList<>();

        /** Releases every call that waits on the connection. */
        public static void release(Connection connection) {
            for (PendingCall call : connection.pendingCalls) {
                call.release();
            }
            connection.pendingCalls.clear();
        }
    }
}
