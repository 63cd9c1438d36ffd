// Stand-in for the ad service's ad-response adapter (Google Mobile Ads, not served here): adapt() gives the
// adapted result of a response, canAdapt() tells whether it can adapt it.
package unnamed;

public interface CallAdapter<T> {
    AdaptedResult<T> adapt(ErrorInfo errorInfo, RequestOptions requestOptions);

    boolean canAdapt(ErrorInfo errorInfo, RequestOptions requestOptions);
}
