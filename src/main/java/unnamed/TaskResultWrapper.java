/*
 * Forwarding wrapper around an AdaptedResult. The constructor passes the task through
 * checkNotNull, and delegate, delegateObject and delegateFuture each return that same stored task.
 */
package unnamed;

import java.util.concurrent.Future;

public class TaskResultWrapper<V> extends ForwardingResult<V> {
    public final AdaptedResult<V> task;

    public TaskResultWrapper(AdaptedResult<V> task) {
        Checks.checkNotNull(task);
        this.task = task;
    }

    @Override
    public final Object delegateObject() {
        return this.delegate();
    }

    @Override
    public final Future delegateFuture() {
        return this.delegate();
    }

    @Override
    public final AdaptedResult<V> delegate() {
        return this.task;
    }
}
