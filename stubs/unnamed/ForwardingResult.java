// Stand-in for a Guava-style forwarding future (the futures library that Play services bundles, not served
// here).
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that forwards every call to its delegate.
 */
public abstract class ForwardingResult<V> implements AdaptedResult<V> {
    /**
     * Guava's ForwardingFuture forwards everything through delegate(); this stub instead forwards
     * through delegateFuture() and delegateObject(), and never calls delegate().
     */
    public abstract Object delegateObject();

    public abstract Future delegateFuture();

    public abstract AdaptedResult<V> delegate();

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegateFuture().cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegateFuture().isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegateFuture().isDone();
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get() throws InterruptedException, ExecutionException {
        return (V) delegateFuture().get();
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (V) delegateFuture().get(timeout, unit);
    }

    @Override
    public String toString() {
        return delegateObject().toString();
    }
}
