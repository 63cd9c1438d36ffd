package unnamed;

/**
 * Settings common to the clients that a GoogleApiClient builds.
 */
public final class ClientSettings {
}
