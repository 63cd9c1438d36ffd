/*
 * Wraps a Callable as an AbstractTask that runs on the given executor. execute returns the
 * callable's value, and setResult hands that value to the owner's complete method. The callable
 * must be non-null, and its toString is used as the task description.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallableTask extends AbstractTask {
    public final Callable callable;
    public final TaskOwner taskOwner;

    public CallableTask(TaskOwner taskOwner, Callable callable, Executor executor) {
        super(taskOwner, executor);
        this.taskOwner = taskOwner;
        Checks.checkNotNull(callable);
        this.callable = callable;
    }

    @Override // unnamed.AbstractTask
    public final Object execute() throws Exception {
        // Clears the inherited flag before each call.
        this.thrownByExecute = false;
        return this.callable.call();
    }

    @Override // unnamed.AbstractTask
    public final String getDescription() {
        return this.callable.toString();
    }

    @Override // unnamed.AbstractTask
    public final void setResult(Object result) {
        this.taskOwner.complete(result);
    }
}
