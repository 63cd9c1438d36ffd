// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (not served here).
package unnamed;

/**
 * Told when a client's connection failed.
 */
public interface OnConnectionFailedListener {
    void L0(ConnectionResult connectionResult);
}
