// Stand-in for the ad service's ad-request options (Google Mobile Ads, not served here); CallAdapter only
// passes it on.
package unnamed;

public final class RequestOptions {
}
