// Stand-in for the ad service's component builder type (Google Mobile Ads, not served here): its required
// modules, and the build.
package unnamed;

public interface ModuleComponentBuilder extends PartialBuilder {
    ModuleComponentBuilder setFirstModule(PrimaryModule firstModule);

    ModuleComponentBuilder setDependency(DependencyModule dependency);

    ModuleComponentBuilder setSecondModule(SecondaryModule secondModule);

    ModuleComponent buildComponent();
}
