// Stand-in for the futures library's helpers for adapted results (Guava-style, bundled by Play services, not
// served here).
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Helpers for adapted results.
 */
public final class AdapterUtils {
    private AdapterUtils() {
    }

    /**
     * A result that holds the converted value of the input, converted on the executor once the
     * input is done; the input's failure becomes the output's.
     */
    public static <I, O> AdaptedResult<O> transform(AdaptedResult<I> input, ResponseConverter<I, O> converter, Executor executor) {
        TrackedFuture<O> output = new TrackedFuture<>();
        // Blocks on input.get(); Guava's transform blocks nothing.
        executor.execute(() -> {
            try {
                output.complete(converter.apply(input.get()));
            } catch (ExecutionException e) {
                output.setException(e.getCause());
            } catch (InterruptedException | RuntimeException e) {
                output.setException(e);
            }
        });
        return output;
    }
}
