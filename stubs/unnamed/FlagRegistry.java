// Stand-in for the ad service's remote flag registry (Google Mobile Ads' flag server, not available here):
// no flag is ever served, so each flag has its default value.
package unnamed;

public final class FlagRegistry {
    private static final FlagRegistry INSTANCE = new FlagRegistry();

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }

    public static final class Flag<T> {
        public final T defaultValue;

        public Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
