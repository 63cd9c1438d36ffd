// Stand-in for the runnable of Play services Tasks that runs a continuation (not served here).
package unnamed;

/**
 * Runs a ContinuationForwarder's continuation on the completed task, then hands the outcome of the
 * task it gives back to the forwarder.
 */
public final class ContinuationRunnable implements Runnable {
    public final ContinuationForwarder forwarder;
    public final TaskResult task;

    public ContinuationRunnable(ContinuationForwarder forwarder, TaskResult task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskResult next;
        try {
            next = (TaskResult) ContinuationForwarder.getContinuation(forwarder).then(task);
        } catch (Exception e) {
            forwarder.onFailure(e);
            return;
        }
        if (next == null) {
            forwarder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addCompletionCallback(done -> {
            if (done.isCanceled()) {
                forwarder.onCanceled();
            } else if (done.getException() != null) {
                forwarder.onFailure(done.getException());
            } else {
                forwarder.onSuccess(done.getResult());
            }
        });
    }
}
