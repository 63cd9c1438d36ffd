// Stand-in for a Guava-style future that the call adapters adapt or forward (the futures library that Play
// services bundles, not served here).
package unnamed;

import java.util.concurrent.Future;

/**
 * A future whose result is adapted or forwarded by the wrappers (TaskResultWrapper).
 */
public interface AdaptedResult<V> extends Future<V> {
}
