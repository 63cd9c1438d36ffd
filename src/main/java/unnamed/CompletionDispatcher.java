/*
 * Forwards a canceled task result to a continuation listener by posting a ListenerNotifier built
 * from this dispatcher and the result to the stored executor. Results that are not canceled are
 * ignored. The listener field is guarded by lock, and while it is null nothing is posted.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CompletionDispatcher<TResult> implements TaskCompletionCallback<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @GuardedBy("lock")
    public OnContinuationResult<? super TResult> listener;

    public CompletionDispatcher(Executor executor, OnContinuationResult<? super TResult> onContinuationResult) {
        this.executor = executor;
        this.listener = onContinuationResult;
    }

    public static Object getLock(CompletionDispatcher completionDispatcher) {
        return completionDispatcher.lock;
    }

    public static OnContinuationResult getListener(CompletionDispatcher completionDispatcher) {
        return completionDispatcher.listener;
    }

    @Override
    public final void onComplete(TaskResult<TResult> taskResult) {
        if (taskResult.isCanceled()) {
            // The lock only covers the null check; it is released before the notifier is handed to
            // the executor, so the executor never runs under this lock.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ListenerNotifier(this, taskResult));
        }
    }
}
