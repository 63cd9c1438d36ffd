// Stand-in for the task a GoogleApiClient posts when a call finds its service dead (Play services internals,
// not served here).
package unnamed;

/**
 * Posted when a call found its client's service dead: suspends the connection (cause 1, service
 * disconnected), if the state that posted it is still the current one.
 */
public final class ConnectionLostTask implements Runnable {
    public final ClientConnectionCallbacks callbacks;
    public final ClientState state;

    public ConnectionLostTask(ClientConnectionCallbacks callbacks, ClientState state) {
        this.callbacks = callbacks;
        this.state = state;
    }

    @Override
    public final void run() {
        if (ClientConnectionCallbacks.clientOf(callbacks).state == state) {
            callbacks.onConnectionSuspended(1);
        }
    }
}
