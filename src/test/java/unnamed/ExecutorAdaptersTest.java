package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorAdaptersTest {
    private static final Executor REJECTING = command -> {
        throw new RejectedExecutionException("full");
    };

    @Test
    public void rejectedTaskReachesItsFutureAsAnException() {
        TrackedFuture<String> future = new TrackedFuture<>();
        ExecutorAdapters.withMonitor(REJECTING, future).execute(() -> { });
        ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
        assertTrue(e.getCause() instanceof RejectedExecutionException);

        // A rejection thrown by the command itself, after the executor took it, is not the executor's.
        TrackedFuture<String> running = new TrackedFuture<>();
        Executor monitored = ExecutorAdapters.withMonitor(Runnable::run, running);
        monitored.execute(() -> {
            throw new RejectedExecutionException("from the command");
        });
        assertFalse(running.isDone());

        TaskOwner<Object> owner = new TaskOwner<>();
        new CallableTask(owner, () -> "value", REJECTING).submit();
        assertTrue(assertThrows(ExecutionException.class, () -> owner.get(5, TimeUnit.SECONDS)).getCause() instanceof RejectedExecutionException);
    }

    @Test
    public void decoratorsRunWhatTheyAreGiven() throws Exception {
        List<String> ran = new ArrayList<>();
        ExecutorAdapters.directExecutor().execute(() -> ran.add("inline"));
        assertEquals("[inline]", ran.toString());

        ExecutorService pool = Executors.newSingleThreadExecutor();
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        try {
            DecoratedExecutorService decorated = ExecutorAdapters.listeningDecorator(pool);
            assertSame(decorated, ExecutorAdapters.listeningDecorator(decorated));
            assertEquals("done", decorated.submit(() -> "done").get(5, TimeUnit.SECONDS));

            ScheduledExecutorService scheduled = (ScheduledExecutorService) ExecutorAdapters.listeningDecorator(scheduler);
            assertEquals(Integer.valueOf(7), scheduled.schedule(() -> 7, 1, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS));

            TaskOwner<Object> owner = new TaskOwner<>();
            new CallableTask(owner, () -> "called", pool).submit();
            assertEquals("called", new TaskResultWrapper<>(owner).get(5, TimeUnit.SECONDS));

            TaskOwner<Object> failing = new TaskOwner<>();
            new CallableTask(failing, () -> { throw new IllegalStateException("bad"); }, pool).submit();
            ExecutionException e = assertThrows(ExecutionException.class, () -> failing.get(5, TimeUnit.SECONDS));
            assertTrue(e.getCause() instanceof IllegalStateException);
        } finally {
            pool.shutdownNow();
            scheduler.shutdownNow();
        }
    }
}
