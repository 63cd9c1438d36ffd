// Stand-in for Play services Tasks' OnSuccessListener (not served here).
package unnamed;

/**
 * Told when a task succeeded, with its result.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
