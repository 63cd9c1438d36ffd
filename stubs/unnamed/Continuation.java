// Stand-in for Play services Tasks' Continuation (not served here): work that follows a completed task.
package unnamed;

/**
 * Work that follows a completed task; ContinuationForwarder's continuation gives the next task.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(TaskResult<TResult> task) throws Exception;
}
