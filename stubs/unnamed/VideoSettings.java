// Stand-in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads.VideoOptions, 19.x).
package unnamed;

public final class VideoSettings {
    public final boolean startMuted;

    private VideoSettings(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoSettings build() {
            return new VideoSettings(startMuted);
        }
    }
}
