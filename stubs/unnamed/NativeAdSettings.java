// Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.formats, 19.x; m80 in
// the code).
package unnamed;

public final class NativeAdSettings {
    public final VideoSettings videoOptions;

    private NativeAdSettings(VideoSettings videoOptions) {
        this.videoOptions = videoOptions;
    }

    /**
     * Holds video options only; the real NativeAdOptions has more settings.
     */
    public static final class Builder {
        private VideoSettings videoOptions;

        public Builder setVideoOptions(VideoSettings videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdSettings build() {
            return new NativeAdSettings(videoOptions);
        }
    }
}
