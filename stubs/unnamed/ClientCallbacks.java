// Stand-in for the connection callbacks that a GoogleApiClient's state gives its client (Play services
// internals, not served here).
package unnamed;

import android.os.Bundle;

/**
 * What a client's state tells the client: connected again, or suspended (deferredDisconnect says
 * whether a disconnect was waiting).
 */
public interface ClientCallbacks {
    void onConnected(Bundle connectionHint);

    void onSuspended(int cause, boolean deferredDisconnect);
}
