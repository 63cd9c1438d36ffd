// Stand-in for Google Mobile Ads' shared executors (ads internals, not served here).
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors.
 */
public final class ThreadPools {
    /** Background threads, made as needed and reused. */
    public static final Executor DEFAULT = Executors.newCachedThreadPool();

    private ThreadPools() {
    }
}
