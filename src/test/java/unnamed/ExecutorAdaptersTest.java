/*
 * Tests that a rejection by the executor reaches the tracked result as an exception.
 * ExecutorAdapters.withMonitor passes an executor's RejectedExecutionException to its
 * TrackedFuture. CallableTask.submit does the same for its TaskOwner. A rejection thrown by the
 * command itself leaves the future incomplete.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorAdaptersTest {
    /**
     * Rejects every command, so any work handed to it fails at once.
     */
    private static final Executor REJECTING = command -> {
        throw new RejectedExecutionException("full");
    };

    @Test
    public void rejectedTaskReachesItsFutureAsAnException() {
        TrackedFuture<String> future = new TrackedFuture<>();
        ExecutorAdapters.withMonitor(REJECTING, future).execute(() -> { });
        // The five-second bound keeps the test from hanging if the future is never completed.
        ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
        assertTrue(e.getCause() instanceof RejectedExecutionException);

        // A rejection thrown by the command itself, after the executor took it, is not the executor's.
        TrackedFuture<String> running = new TrackedFuture<>();
        // Runnable::run takes the command and runs it on the calling thread.
        Executor monitored = ExecutorAdapters.withMonitor(Runnable::run, running);
        monitored.execute(() -> {
            throw new RejectedExecutionException("from the command");
        });
        // The future stays incomplete, so only the executor's own rejections are reported to it.
        assertFalse(running.isDone());

        TaskOwner<Object> owner = new TaskOwner<>();
        // A task submitted to the rejecting executor leaves its owner failed with the rejection as
        // the cause.
        new CallableTask(owner, () -> "value", REJECTING).submit();
        assertTrue(assertThrows(ExecutionException.class, () -> owner.get(5, TimeUnit.SECONDS)).getCause() instanceof RejectedExecutionException);
    }
}
