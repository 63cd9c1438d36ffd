package unnamed;

public final class PostLoadTask implements TaskStep {
    public final LoadResult result;
    public final LoadSettings settings;
    public final LoadSession session;

    public PostLoadTask(TaskSource owner, LoadSession session, LoadSettings settings, LoadResult result) {
        this.session = session;
        this.settings = settings;
        this.result = result;
    }

    @Override
    public final Object execute(Object input) {
        LoadSession session = this.session;
        LoadSettings setting = this.settings;
        LoadResult result = this.result;
        // The feature is enabled before markLoaded, so the session is complete before any tracking
        // below.
        if (setting.featureEnabled) {
            session.enableFeature();
        }
        session.markLoaded();
        // The flag value is cast to Boolean, so the registry must hold a non-null Boolean for
        // postLoadHook.
        if (((Boolean) FlagRegistry.getInstance().get(FlagDefinitions.postLoadHook)).booleanValue()) {
            RuntimeServices.ensureInitialized();
            SessionTracker.track(session);
        }

        return result.value();
    }
}
