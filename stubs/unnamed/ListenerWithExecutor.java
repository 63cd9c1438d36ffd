// Stand-in for Google Mobile Ads' pairing of a listener with its executor (ads internals, not served here).
package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener together with the executor its calls are to run on.
 */
public final class ListenerWithExecutor<T> {
    public final T listener;
    public final Executor executor;

    public ListenerWithExecutor(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
