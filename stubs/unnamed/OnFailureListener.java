// Stand-in for Play services Tasks' OnFailureListener (not served here).
package unnamed;

/**
 * Told when a task failed, with its exception.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
