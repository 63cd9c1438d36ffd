// Stand-in for the ad service's generated component (Google Mobile Ads, not served here): it holds the
// parent and the modules it was built from.
package unnamed;

public final class ModuleComponentImpl implements ModuleComponent {
    public final ParentComponent parent;
    public final DefaultsModule defaults;
    public final ConfigModule config;
    public final ResourceModule resources;
    public final ServiceModule service;
    public final PrimaryModule firstModule;
    public final SecondaryModule secondModule;
    public final UtilityModule utility;
    public final DependencyModule dependency;
    public final DelegateModule delegate;
    public final FragmentConfig fragmentConfig;
    public final ComponentCallback callback;

    public ModuleComponentImpl(ParentComponent parent, DefaultsModule defaults, ConfigModule config, ResourceModule resources, ServiceModule service,
            PrimaryModule firstModule, SecondaryModule secondModule, UtilityModule utility, DependencyModule dependency, DelegateModule delegate,
            FragmentConfig fragmentConfig, ComponentCallback callback, Object unused) {
        this.parent = parent;
        this.defaults = defaults;
        this.config = config;
        this.resources = resources;
        this.service = service;
        this.firstModule = firstModule;
        this.secondModule = secondModule;
        this.utility = utility;
        this.dependency = dependency;
        this.delegate = delegate;
        this.fragmentConfig = fragmentConfig;
        this.callback = callback;
    }
}
