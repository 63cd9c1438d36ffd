package unnamed;

/**
 * A call bound to one API handle, made by a ClientCallFactory.
 */
public interface ClientCall {
}
