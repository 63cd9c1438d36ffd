// Stand-in for the extractor factory type of the ad service's bundled video player (ExoPlayer in Google
// Mobile Ads, not served here).
package unnamed;

public interface ParserFactory {
    Parser[] providers();
}
