// Stand-in for Play services' GoogleApiClient implementation (not served here): its APIs' clients, tracked
// calls and state on one looper.
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A GoogleApiClient: the clients of its APIs, the calls it tracks and its state, all run on one looper.
 */
public final class ApiClientImpl extends GoogleApiClient implements ClientCallbacks {
    public final Map<ApiInfo.ClientKey, ApiInfo.Client> clients;
    public final Set<PendingCall> pendingCalls = new HashSet<>();
    public final CallTracker callTracker = new CallTracker();
    public final GoogleApiClient.ConnectionCallbacks listener;
    public final ClientController controller;
    public final ApiHandler handler;

    public ApiClientImpl(Looper looper, Map<ApiInfo.ClientKey, ApiInfo.Client> clients, GoogleApiClient.ConnectionCallbacks listener) {
        this.clients = clients;
        this.listener = listener;
        this.controller = new ClientController(this, this, looper);
        this.handler = new ApiHandler(this, looper);
    }

    /** Retries a disconnect that waited for unfinished calls. */
    public static void resume(ApiClientImpl client) {
        ClientState state = client.controller.state;
        if (state instanceof ClientConnectionCallbacks) {
            ((ClientConnectionCallbacks) state).resume();
        }
    }

    public static void reconnect(ApiClientImpl client) {
        client.controller.disconnect();
        client.controller.connect();
    }

    /** A disconnect waits while calls sent through this client are unfinished. */
    public boolean shouldDeferDisconnect() {
        return callTracker.hasUnfinished();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        listener.onConnected(connectionHint);
    }

    @Override
    public void onSuspended(int cause, boolean deferredDisconnect) {
        listener.onConnectionSuspended(cause);
        // A waiting disconnect is retried; a lost network (cause 2) reconnects.
        if (deferredDisconnect) {
            handler.sendEmptyMessage(1);
        }
        if (cause == 2) {
            handler.sendEmptyMessage(2);
        }
    }
}
