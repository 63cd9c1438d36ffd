// Stand-in for a Guava-style executor service decorator (the futures library that Play services bundles, not
// served here).
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs everything it is given on the wrapped service; submitted work comes back as a future.
 */
public class ServiceDecorator extends AbstractExecutorService implements DecoratedExecutorService {
    /**
     * submit comes from AbstractExecutorService, giving a plain future, not Guava's listenable
     * one.
     */
    private final ExecutorService delegate;

    public ServiceDecorator(ExecutorService delegate) {
        this.delegate = Checks.checkNotNull(delegate);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}
