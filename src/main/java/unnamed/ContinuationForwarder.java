/*
 * Connects a finished task to a continuation whose result is itself a task. onComplete schedules a
 * ContinuationRunnable on the executor with the finished result. The success, failure and cancel
 * callbacks pass the continuation task's outcome into taskSource as a value, an exception or a
 * cancellation. The static accessor returns the stored continuation.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationForwarder<TResult, TContinuationResult> implements OnContinuationResult, OnFailureListener, OnSuccessListener<TContinuationResult>, TaskCompletionCallback<TResult> {
    public final Executor executor;
    public final Continuation<TResult, TaskResult<TContinuationResult>> continuation;
    public final TaskSource<TContinuationResult> taskSource;

    public ContinuationForwarder(Executor executor, Continuation<TResult, TaskResult<TContinuationResult>> continuation, TaskSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    public static Continuation getContinuation(ContinuationForwarder forwarder) {
        return forwarder.continuation;
    }

    @Override // unnamed.OnSuccessListener
    public final void onSuccess(TContinuationResult result) {
        // Completes the target source with the value of the task the continuation returned.
        this.taskSource.setResult(result);
    }

    @Override // unnamed.TaskCompletionCallback
    public final void onComplete(TaskResult<TResult> taskResult) {
        // The continuation is run on the executor, not on the thread that reports completion; the
        // runnable gets this forwarder together with the finished result.
        this.executor.execute(new ContinuationRunnable(this, taskResult));
    }

    @Override // unnamed.OnContinuationResult
    public final void onCanceled() {
        this.taskSource.setCanceled();
    }

    @Override // unnamed.OnFailureListener
    public final void onFailure(Exception exc) {
        this.taskSource.setException(exc);
    }
}
