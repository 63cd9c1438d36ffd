// Stand-in for a media extractor of the ad service's bundled video player (ExoPlayer in Google Mobile Ads,
// not served here); ComponentProviders only makes it.
package unnamed;

public final class StreamParser implements Parser {
}
