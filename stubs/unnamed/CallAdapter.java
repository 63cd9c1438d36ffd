// Stand-in for the ad service's ad-response adapter (Google Mobile Ads, not served here): a() gives the
// adapted result of a response, b() tells whether it can adapt it.
package unnamed;

public interface CallAdapter<T> {
    AdaptedResult<T> a(ErrorInfo errorInfo, RequestOptions requestOptions);

    boolean b(ErrorInfo errorInfo, RequestOptions requestOptions);
}
