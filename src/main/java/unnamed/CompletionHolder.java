/*
 * Producer side of a task: it owns one TaskSource, exposes it as a TaskResult through getTask, and
 * completes it with a result or an exception; the trySet forms return the source's boolean
 * outcome.
 */
package unnamed;

public class CompletionHolder<TResult>
{
    public final TaskSource<TResult> task = new TaskSource<>();
    
    public TaskResult<TResult> getTask() {
        return task;
    }
    
    public void setException(final Exception exception) {
        task.setException(exception);
    }
    
    public void setResult(final TResult result) {
        task.setResult(result);
    }
    
    public boolean trySetException(final Exception exception) {
        return task.trySetException(exception);
    }
    
    public boolean trySetResult(final TResult result) {
        return task.trySetResult(result);
    }
}
