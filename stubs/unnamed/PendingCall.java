// Stand-in for a GoogleApiClient call that waits on its client (Play services internals, not served here).
package unnamed;

/**
 * A call that waits on a client; release ends its wait.
 */
public interface PendingCall {
    void release();
}
