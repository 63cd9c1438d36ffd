/*
 * Bridges a Google Play services connection-failure listener to this package's
 * OnConnectionFailedListener by passing each ConnectionResult straight on to the wrapped listener.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionFailedForwarder implements OnConnectionFailedListener {
    public final GoogleApiClient.OnConnectionFailedListener listener;

    public ConnectionFailedForwarder(GoogleApiClient.OnConnectionFailedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        listener.onConnectionFailed(connectionResult);
    }
}
