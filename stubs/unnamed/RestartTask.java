// Stand-in for the task a GoogleApiClient posts when a deferred disconnect is called off (Play services
// internals, not served here).
package unnamed;

/**
 * Posted when a deferred disconnect is called off: tells the client it is connected again, if the
 * state that posted it is still the current one.
 */
public final class RestartTask implements Runnable {
    public final ClientConnectionCallbacks callbacks;
    public final ClientState state;

    public RestartTask(ClientConnectionCallbacks callbacks, ClientState state) {
        this.callbacks = callbacks;
        this.state = state;
    }

    @Override
    public final void run() {
        ClientController client = ClientConnectionCallbacks.clientOf(callbacks);
        if (client.state == state) {
            client.callbacks.onConnected(null);
        }
    }
}
