// Stand-in for a Guava-style listening executor service (the futures library that Play services bundles, not
// served here).
package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * An executor service that wraps another one (ExecutorAdapters.listeningDecorator).
 */
public interface DecoratedExecutorService extends ExecutorService {
}
