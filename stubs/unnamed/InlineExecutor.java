// Stand-in for a direct executor of the futures library that Play services bundles (Guava-style, not served
// here).
package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread.
 */
public enum InlineExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
