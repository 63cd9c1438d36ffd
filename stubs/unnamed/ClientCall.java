// Stand-in for a call bound to one API handle (Play services' API client internals, not served here).
package unnamed;

/**
 * A call bound to one API handle, made by a ClientCallFactory.
 */
public interface ClientCall {
}
