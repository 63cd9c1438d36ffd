// Stand-in for the ad service's component builder type (Google Mobile Ads, not served here): its optional parts.
package unnamed;

public interface PartialBuilder {
    PartialBuilder setDelegate(DelegateModule delegate);

    PartialBuilder setConfig(FragmentConfig fragmentConfig);

    PartialBuilder setCallback(ComponentCallback callback);

    Object create();
}
