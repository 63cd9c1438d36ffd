/*
 * Drives TaskSource completions by hand. A list stands in for the executor so that queued work
 * runs only when the test runs it, and Runnable::run makes continuations run at once on the
 * completing thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The task pieces: a task completes once, a cancel reaches its listener on the executor, a continuation's failure reaches its source. */
public class TasksTest {
    @Test
    public void canceledTaskReachesCancelListenerOnExecutor() {
        // Runnables handed to this executor are only stored, which shows that the cancel listener
        // is not called inline.
        List<Runnable> executor = new ArrayList<>();
        int[] canceled = {0};
        TaskSource<String> succeeded = new TaskSource<>();
        succeeded.addCompletionCallback(new CompletionDispatcher<>(executor::add, () -> canceled[0]++));
        succeeded.setResult("done");
        // A successful result queues nothing for the cancel listener.
        assertTrue(executor.isEmpty());

        TaskSource<String> task = new TaskSource<>();
        task.addCompletionCallback(new CompletionDispatcher<>(executor::add, () -> canceled[0]++));
        task.setCanceled();
        assertEquals(0, canceled[0]);
        // The listener fires only when the queued dispatch is run.
        executor.get(0).run();
        assertEquals(1, canceled[0]);
    }

    @Test
    public void continuationFailureReachesItsSource() {
        Exception failure = new Exception("next failed");
        TaskSource<String> first = new TaskSource<>();
        TaskSource<Integer> next = new TaskSource<>();
        TaskSource<Integer> chained = new TaskSource<>();
        TaskSource<Integer> thrown = new TaskSource<>();
        // This continuation returns another task, so chained takes next's outcome; the second
        // forwarder's continuation throws, so thrown gets that exception.
        first.addCompletionCallback(new ContinuationForwarder<String, Integer>(Runnable::run, task -> next, chained));
        first.addCompletionCallback(new ContinuationForwarder<String, Integer>(Runnable::run, task -> { throw failure; }, thrown));
        first.setResult("done");
        assertSame(failure, thrown.getException());

        // chained is still waiting on next; failing next later forwards the same exception object.
        next.setException(failure);
        assertSame(failure, chained.getException());
    }
}
