// Stand-in for Play services' ConnectionResult (not served here): how a connection attempt ended.
package unnamed;

/**
 * How a connection attempt ended, by its error code.
 */
public final class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
