// Stand-in for a Guava-style executor wrapper that fails the future on a refused command (bundled by Play
// services, not served here).
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs commands on another executor; when that executor refuses a command, the refusal fails the
 * future instead of reaching the caller.
 */
public final class FlagOwner implements Executor {
    private final Executor executor;
    private final TrackedFuture<?> future;
    // True until the command starts (ResetFlagRunnable clears it): a rejection thrown after that
    // came from the command itself and is not the executor's refusal.
    public boolean scheduled = true;

    public FlagOwner(Executor executor, TrackedFuture<?> future) {
        this.executor = executor;
        this.future = future;
    }

    @Override
    public void execute(Runnable command) {
        try {
            executor.execute(new ResetFlagRunnable(this, command));
        } catch (RejectedExecutionException e) {
            if (scheduled) {
                future.setException(e);
            }
        }
    }
}
