// Stand-in for the ad service's ad-load result (Google Mobile Ads, not served here): the loaded value.
package unnamed;

public final class LoadResult {
    private final Object value;

    public LoadResult(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
