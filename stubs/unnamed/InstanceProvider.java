// Stand-in for Dagger's Provider as Google Mobile Ads bundles it (shaded, not served here).
package unnamed;

/**
 * Gives an instance of T on each get().
 */
public interface InstanceProvider<T> {
    T get();
}
