/*
 * Runs after loading and ignores its input. It can enable a feature on the session and then marks
 * the session loaded. When the postLoadHook flag is on, it initializes runtime services before
 * tracking the session. It returns the load result's value.
 */
package unnamed;

public final class PostLoadTask implements TaskStep {
    public final LoadResult result;
    public final LoadSettings settings;
    public final LoadSession session;

    /**
     * The owner is not stored.
     */
    public PostLoadTask(TaskSource owner, LoadSession session, LoadSettings settings, LoadResult result) {
        this.session = session;
        this.settings = settings;
        this.result = result;
    }

    @Override
    public final Object execute(Object input) {
        if (settings.featureEnabled) {
            session.enableFeature();
        }
        session.markLoaded();
        // The flag value is unboxed, so the registry must hold a non-null Boolean for
        // postLoadHook.
        if (FlagRegistry.getInstance().get(FlagDefinitions.postLoadHook).booleanValue()) {
            RuntimeServices.ensureInitialized();
            SessionTracker.track(session);
        }

        return result.value();
    }
}
