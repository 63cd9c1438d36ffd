// Stand-in for the ad service's MRAID capability builder (Google Mobile Ads, not served here): the five
// capability flags, read through its static accessors.
package unnamed;

public final class CapabilitySource {
    private final boolean sms;
    private final boolean tel;
    private final boolean calendar;
    private final boolean storePicture;
    private final boolean inlineVideo;

    public CapabilitySource(boolean sms, boolean tel, boolean calendar, boolean storePicture, boolean inlineVideo) {
        this.sms = sms;
        this.tel = tel;
        this.calendar = calendar;
        this.storePicture = storePicture;
        this.inlineVideo = inlineVideo;
    }

    public static boolean isSms(CapabilitySource source) {
        return source.sms;
    }

    public static boolean isTel(CapabilitySource source) {
        return source.tel;
    }

    public static boolean isCalendar(CapabilitySource source) {
        return source.calendar;
    }

    public static boolean isStorePicture(CapabilitySource source) {
        return source.storePicture;
    }

    public static boolean isInlineVideo(CapabilitySource source) {
        return source.inlineVideo;
    }
}
