package unnamed;

/**
 * Gives an instance of T on each get().
 */
public interface InstanceProvider<T> {
    T get();
}
