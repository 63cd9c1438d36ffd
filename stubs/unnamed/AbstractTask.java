// Stand-in for a Guava-style future task (the futures library that Play services bundles, not served here):
// runs on its executor and completes its owner.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * A task that runs on its executor and completes its owner with the result of execute(), or fails
 * it with what execute() threw.
 */
public abstract class AbstractTask implements Runnable {
    private final TaskOwner owner;
    private final Executor executor;
    // Stays true until execute() starts, so a rejection can be told apart from one the task threw.
    public boolean thrownByExecute = true;

    public AbstractTask(TaskOwner owner, Executor executor) {
        this.owner = Checks.checkNotNull(owner);
        this.executor = Checks.checkNotNull(executor);
    }

    public abstract Object execute() throws Exception;

    public abstract String getDescription();

    public abstract void setResult(Object result);

    // Hands this task to its executor; if the executor refuses it, the owner fails with that.
    public final void submit() {
        try {
            executor.execute(this);
        } catch (RejectedExecutionException e) {
            if (thrownByExecute) {
                owner.setException(e);
            }
        }
    }

    @Override
    public final void run() {
        if (owner.isDone()) {
            return;
        }
        Object result;
        try {
            result = execute();
        } catch (Throwable t) {
            owner.setException(t);
            return;
        }
        setResult(result);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
