/*
 * Collects the modules for a ModuleComponentImpl. Each setter stores one value and returns the
 * builder for chaining. buildComponent first checks that the primary, secondary and dependency
 * modules were set. It then passes them on with the delegate, fragment config and callback, plus
 * default, config, resource, service and utility modules newly created on every call.
 */
package unnamed;

public final class ComponentBuilder implements ModuleComponentBuilder {
    public PrimaryModule firstModule;
    public SecondaryModule secondModule;
    public DependencyModule dependency;
    public final ParentComponent contextModule;
    public FragmentConfig fragmentConfig;
    public ComponentCallback callback;
    public DelegateModule delegate;

    public ComponentBuilder(ParentComponent contextModule) {
        this.contextModule = contextModule;
    }

    /**
     * The tag is accepted but not used.
     */
    public ComponentBuilder(ParentComponent contextModule, BuilderTag tag) {
        this(contextModule);
    }

    @Override
    public final PartialBuilder setDelegate(DelegateModule delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public final ModuleComponent buildComponent() {
        // Only these three are required; the delegate, fragment config and callback may still be
        // null when the component is built.
        Checks.checkBuilderRequirement(this.firstModule, PrimaryModule.class);
        Checks.checkBuilderRequirement(this.secondModule, SecondaryModule.class);
        Checks.checkBuilderRequirement(this.dependency, DependencyModule.class);
        return new ModuleComponentImpl(contextModule, new DefaultsModule(), new ConfigModule(), new ResourceModule(), new ServiceModule(), firstModule, secondModule, new UtilityModule(), dependency, delegate, fragmentConfig, callback, null);
    }

    @Override
    public final PartialBuilder setConfig(FragmentConfig fragmentConfig) {
        this.fragmentConfig = fragmentConfig;
        return this;
    }

    @Override
    public final PartialBuilder setCallback(ComponentCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public final Object create() {
        return this.buildComponent();
    }

    @Override
    public final ModuleComponentBuilder setFirstModule(PrimaryModule firstModule) {
        // A null module is rejected here at once, while a module never set is only reported when
        // buildComponent runs.
        Checks.checkNotNull(firstModule);
        this.firstModule = firstModule;
        return this;
    }

    @Override
    public final ModuleComponentBuilder setDependency(DependencyModule dependency) {
        Checks.checkNotNull(dependency);
        this.dependency = dependency;
        return this;
    }

    @Override
    public final ModuleComponentBuilder setSecondModule(SecondaryModule secondModule) {
        Checks.checkNotNull(secondModule);
        this.secondModule = secondModule;
        return this;
    }
}
