// Stand-in for the runnable of Play services Tasks that tells a listener of a cancellation (not served here).
package unnamed;

/**
 * Runs on a CompletionDispatcher's executor: tells its listener that the task was canceled, unless
 * the listener is gone by then.
 */
public final class ListenerNotifier implements Runnable {
    public final CompletionDispatcher dispatcher;

    public ListenerNotifier(CompletionDispatcher dispatcher, TaskResult task) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        synchronized (CompletionDispatcher.getLock(dispatcher)) {
            OnContinuationResult listener = CompletionDispatcher.getListener(dispatcher);
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }
}
