// Stand-in for Play services Tasks' Task (not served here): a task's outcome and its callbacks.
package unnamed;

/**
 * Read view of a task: its outcome once it completes, and callbacks told when it does.
 */
public interface TaskResult<TResult> {
    boolean isCanceled();

    /** The result of a successful task, else null. */
    TResult getResult();

    /** The exception of a failed task, else null. */
    Exception getException();

    /** The callback runs once the task completes, at once when it already has. */
    TaskResult<TResult> addCompletionCallback(TaskCompletionCallback<TResult> callback);
}
