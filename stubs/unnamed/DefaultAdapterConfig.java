// Stand-in for the call adapters' defaults in the futures library that Play services bundles (not served here).
package unnamed;

import java.util.concurrent.Executor;

/**
 * Defaults of the call adapters: EXECUTOR is the executor that their conversions run on.
 */
public final class DefaultAdapterConfig {
    public static final Executor EXECUTOR = ThreadPools.DEFAULT;

    private DefaultAdapterConfig() {
    }
}
