// Stand-in for Play services Tasks' OnCompleteListener (not served here).
package unnamed;

/**
 * Told when a task completes, whatever its outcome.
 */
public interface TaskCompletionCallback<TResult> {
    void onComplete(TaskResult<TResult> task);
}
