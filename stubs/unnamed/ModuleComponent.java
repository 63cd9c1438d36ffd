// Stand-in for the ad service's component type (Google Mobile Ads, not served here).
package unnamed;

public interface ModuleComponent {
}
