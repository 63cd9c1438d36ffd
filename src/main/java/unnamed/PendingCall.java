package unnamed;

/**
 * A call that waits on a client; release ends its wait.
 */
public interface PendingCall {
    void release();
}
