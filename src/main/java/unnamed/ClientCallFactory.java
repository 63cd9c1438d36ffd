/*
 * Single-method factory that builds a ClientCall from a given ApiHandle.
 */
package unnamed;

public interface ClientCallFactory {
    ClientCall create(ApiHandle<?> context);
}
