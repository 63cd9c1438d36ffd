// Stand-in for the ad service's flag list (Google Mobile Ads, not served here): the post-load hook is off
// unless the flag server turns it on.
package unnamed;

public final class FlagDefinitions {
    public static final FlagRegistry.Flag<Boolean> postLoadHook = new FlagRegistry.Flag<>(Boolean.FALSE);

    private FlagDefinitions() {
    }
}
