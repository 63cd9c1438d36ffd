package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * An executor service that wraps another one (ExecutorAdapters.listeningDecorator).
 */
public interface DecoratedExecutorService extends ExecutorService {
}
