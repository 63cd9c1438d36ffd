// Stand-in for Play services' adapter of a connectionless client (GoogleApiClient internals, not served here).
package unnamed;

/**
 * Lets a client that needs no connection stand among the connecting clients; calls get the inner client.
 */
public final class SimpleClientAdapter implements ApiInfo.Client {
    public final ApiInfo.ClientBase client;

    public SimpleClientAdapter(ApiInfo.ClientBase client) {
        this.client = client;
    }

    public ApiInfo.ClientBase getClient() {
        return client;
    }

    /** The inner client has nothing to connect, so it is always ready. */
    @Override
    public boolean isConnected() {
        return true;
    }
}
