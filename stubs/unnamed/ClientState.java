// Stand-in for one connection state of Play services' GoogleApiClient (not served here).
package unnamed;

import android.os.Bundle;

/**
 * One state of a GoogleApiClient's connection; the client hands its calls and events to the current one.
 */
public interface ClientState {
    void connect();

    void onConnected(Bundle bundle);

    void onConnectionFailed();

    void onConnectionSuspended(int cause);

    /** A disconnect attempt: true when the client is disconnected now, false when it was refused or deferred. */
    boolean onConnectionAttempt();

    void onReport(ConnectionResult result, ApiInfo<?> api, boolean optional);

    <A extends ApiInfo.ClientBase, T extends ApiCall<? extends ApiResult, A>> T execute(T call);
}
