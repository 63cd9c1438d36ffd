// Stand-in for Play services' GoogleApiClient state holder (not served here): current state, failed APIs, state
// tasks on the looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a GoogleApiClient's current state and the APIs whose clients failed to connect, and runs
 * state tasks on the client's looper. The client starts in its connected state.
 */
public final class ClientController {
    public final ApiClientImpl apiClient;
    public final ClientCallbacks callbacks;
    public final Map<ApiInfo.ClientKey, ConnectionResult> failedConnections = new HashMap<>();
    public final Handler handler;
    public ClientState state;
    public ConnectionResult result;

    public ClientController(ApiClientImpl apiClient, ClientCallbacks callbacks, Looper looper) {
        this.apiClient = apiClient;
        this.callbacks = callbacks;
        this.handler = new Handler(looper);
        this.state = new ClientConnectionCallbacks(this);
    }

    public void connect() {
        state.connect();
    }

    public void disconnect() {
        if (state.onConnectionAttempt()) {
            failedConnections.clear();
        }
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    /** Records how the last connect or disconnect ended; null means without an error. */
    public void reportResult(ConnectionResult result) {
        this.result = result;
    }
}
