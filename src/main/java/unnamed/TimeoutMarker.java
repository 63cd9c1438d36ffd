package unnamed;

/**
 * Marks the FutureTimeoutException constructor that takes it; it carries nothing.
 */
public final class TimeoutMarker {
}
