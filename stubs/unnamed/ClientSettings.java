// Stand-in for Play services' ClientSettings (not served here): settings common to a GoogleApiClient's clients.
package unnamed;

/**
 * Settings common to the clients that a GoogleApiClient builds.
 */
public final class ClientSettings {
}
