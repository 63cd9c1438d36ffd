// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (not served here).
package unnamed;

/**
 * Told when a client's connection failed.
 */
public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
