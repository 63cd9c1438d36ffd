// Stand-in for Play services Tasks' OnCanceledListener (not served here).
package unnamed;

/**
 * Told when a task was canceled; the type parameter is the task's result type.
 */
public interface OnContinuationResult<TResult> {
    void onCanceled();
}
