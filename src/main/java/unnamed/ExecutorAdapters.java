/*
 * Static helpers for executors. listeningDecorator picks a decorator by the service's runtime
 * type, withMonitor pairs an executor with a TrackedFuture in a FlagOwner, and directExecutor
 * returns the shared InlineExecutor instance.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorAdapters {
    // Reuses an already decorated service; scheduled services keep their scheduling abilities.
    public static DecoratedExecutorService listeningDecorator(ExecutorService executorService) {
        return executorService instanceof DecoratedExecutorService ? (DecoratedExecutorService) executorService : executorService instanceof ScheduledExecutorService ? new ScheduledServiceDecorator((ScheduledExecutorService) executorService) : new ServiceDecorator(executorService);
    }

    public static Executor withMonitor(Executor executor, TrackedFuture<?> future) {
        Checks.checkNotNull(executor);
        Checks.checkNotNull(future);
        // The inline executor is returned unwrapped, so passing directExecutor() to withMonitor
        // gives back that same instance and no FlagOwner is created.
        if (executor == InlineExecutor.INSTANCE) {
            return executor;
        }
        return new FlagOwner(executor, future);
    }

    public static Executor directExecutor() {
        return InlineExecutor.INSTANCE;
    }
}
