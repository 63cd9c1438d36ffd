// Stand-in for the futures library's constructor marker of its timeout exception (Guava-style, not served
// here).
package unnamed;

/**
 * Marks the FutureTimeoutException constructor that takes it; it carries nothing.
 */
public final class TimeoutMarker {
}
