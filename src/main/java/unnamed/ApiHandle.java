package unnamed;

/**
 * The handle through which an app uses one API, with that API's options type.
 */
public interface ApiHandle<O> {
}
