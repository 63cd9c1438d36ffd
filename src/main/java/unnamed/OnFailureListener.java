package unnamed;

/**
 * Told when a task failed, with its exception.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
