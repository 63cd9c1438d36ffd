package unnamed;

/**
 * The future that a task (AbstractTask) completes: complete(value) on success, setException on
 * failure or rejection.
 */
public class TaskOwner<V> extends TrackedFuture<V> {
}
