// Stand-in for the ad service's runtime set-up (Google Mobile Ads, not served here): remembers that it ran.
package unnamed;

public final class RuntimeServices {
    public static boolean initialized;

    private RuntimeServices() {
    }

    public static void ensureInitialized() {
        initialized = true;
    }
}
