// Stand-in for the future that a Guava-style task completes (the futures library that Play services bundles,
// not served here).
package unnamed;

/**
 * The future that a task (AbstractTask) completes: complete(value) on success, setException on
 * failure or rejection.
 */
public class TaskOwner<V> extends TrackedFuture<V> {
}
