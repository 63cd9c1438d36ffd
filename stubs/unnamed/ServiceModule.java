// Stand-in for a part of the ad service's generated component graph (Google Mobile Ads, not served here);
// the builders and providers only pass it on.
package unnamed;

public class ServiceModule {
}
