// Stand-in for a Guava-style settable future (the futures library that Play services bundles, not served here).
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * A future that its producer completes with a value or fails with an exception; get() then
 * throws an ExecutionException carrying that exception.
 */
public class TrackedFuture<V> extends CompletableFuture<V> implements AdaptedResult<V> {
    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
