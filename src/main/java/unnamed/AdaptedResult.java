package unnamed;

import java.util.concurrent.Future;

/**
 * A future whose result is adapted or forwarded by the wrappers (TaskResultWrapper).
 */
public interface AdaptedResult<V> extends Future<V> {
}
