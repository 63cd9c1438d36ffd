// Stand-in for Play services' API handle (GoogleApi, not served here): how an app uses one API with its
// options.
package unnamed;

/**
 * The handle through which an app uses one API, with that API's options type.
 */
public interface ApiHandle<O> {
}
