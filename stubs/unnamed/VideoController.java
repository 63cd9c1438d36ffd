// Stand-in for Google Mobile Ads' VideoController (com.google.android.gms.ads.VideoController, 19.x): the
// video of a native ad.
package unnamed;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /** The stand-in's ads carry no video. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
