// Stand-in for Play services Tasks' TaskCompletionSource and its task (not served here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that completes once, with a result, an exception or a cancellation. The set methods throw
 * when it is already complete; the try methods answer false instead.
 */
public final class TaskSource<TResult> implements TaskResult<TResult> {
    private final Object lock = new Object();
    private final List<TaskCompletionCallback<TResult>> callbacks = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public void setResult(TResult result) {
        checkCompleted(trySetResult(result));
    }

    public void setException(Exception exception) {
        checkCompleted(trySetException(exception));
    }

    public void setCanceled() {
        checkCompleted(complete(null, null, true));
    }

    public boolean trySetResult(TResult result) {
        return complete(result, null, false);
    }

    public boolean trySetException(Exception exception) {
        Checks.checkNotNull(exception, "Exception must not be null");
        return complete(null, exception, false);
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Callbacks run on the thread that adds or completes; Play services' listeners run on the main
     * thread.
     */
    @Override
    public TaskResult<TResult> addCompletionCallback(TaskCompletionCallback<TResult> callback) {
        synchronized (lock) {
            if (!complete) {
                callbacks.add(callback);
                return this;
            }
        }
        callback.onComplete(this);
        return this;
    }

    private boolean complete(TResult result, Exception exception, boolean canceled) {
        List<TaskCompletionCallback<TResult>> toCall;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            toCall = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        // Callbacks run outside the lock, so they may read the task or add to it.
        for (TaskCompletionCallback<TResult> callback : toCall) {
            callback.onComplete(this);
        }
        return true;
    }

    private static void checkCompleted(boolean completed) {
        if (!completed) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
