// Stand-in for the sign-in service's options (Google Play services' SignInOptions, not served here): only
// the default options object.
package unnamed;

public final class ClientOptions {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
