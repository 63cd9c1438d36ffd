/*
 * Handles a ClientController's connected state: execute runs API calls against the matching client
 * entry, and the inProgress flag coordinates a deferred disconnect. When the API client asks to
 * defer, onConnectionAttempt sets the flag, releases every pending call and returns false. connect
 * and resume later clear it, either posting a restart task or clearing tracked calls and retrying.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;

public final class ClientConnectionCallbacks implements ClientState
{
    public final ClientController client;
    /**
     * While true, onConnectionAttempt returns false at once; only connect() or resume() set it
     * back to false.
     */
    public boolean inProgress;
    
    public ClientConnectionCallbacks(final ClientController client) {
        inProgress = false;
        this.client = client;
    }
    
    public static ClientController clientOf(final ClientConnectionCallbacks callbacks) {
        return callbacks.client;
    }
    
    @Override
    public final void connect() {
        if (inProgress) {
            inProgress = false;
            client.post(new RestartTask(this, this));
        }
    }
    
    @Override
    public final void onConnected(final Bundle bundle) {
    }
    
    @Override
    public final void onConnectionFailed() {
    }
    
    @Override
    public final void onConnectionSuspended(final int cause) {
        client.reportResult(null);
        // The cause is forwarded together with the current deferral flag.
        client.callbacks.onSuspended(cause, inProgress);
    }
    
    @Override
    public final boolean onConnectionAttempt() {
        if (inProgress) {
            return false;
        }
        if (client.apiClient.shouldDeferDisconnect()) {
            inProgress = true;
            Iterator<PendingCall> iterator = client.apiClient.pendingCalls.iterator();
            while (iterator.hasNext()) {
                iterator.next().release();
            }
            return false;
        }
        client.reportResult(null);
        return true;
    }
    
    @Override
    public final void onReport(final ConnectionResult result, final ApiInfo<?> api, final boolean optional) {
    }
    
    @Override
    public final <A extends ApiInfo.ClientBase, T extends ApiCall<? extends ApiResult, A>> T execute(final T call) {
        try {
            client.apiClient.callTracker.track(call);
            final ApiClientImpl apiClient = client.apiClient;
            final ApiInfo.ClientKey key = call.getClientKey();
            final ApiInfo.Client entry = apiClient.clients.get(key);
            Checks.checkNotNull(entry, "Appropriate Api was not requested.");
            // A client that is not connected and already has a recorded failure for this key gets
            // a Status with code 17 instead of running the call.
            if (!entry.isConnected() && client.failedConnections.containsKey(call.getClientKey())) {
                call.setFailedResult(new Status(17));
            }
            else {
                // SimpleClientAdapter entries are unwrapped so the call runs against the inner
                // client.
                call.run((A) ((entry instanceof SimpleClientAdapter) ? ((SimpleClientAdapter) entry).getClient() : entry));
            }
        }
        catch (DeadObjectException ex) {
            // A DeadObjectException is not rethrown: a ConnectionLostTask is posted and the call
            // is still returned.
            client.post(new ConnectionLostTask(this, this));
        }
        return call;
    }
    
    public final void resume() {
        if (inProgress) {
            inProgress = false;
            client.apiClient.callTracker.clear();
            this.onConnectionAttempt();
        }
    }
}
