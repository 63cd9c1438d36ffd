// Stand-in for the push service (OneSignal 3.x: startInit(...).inFocusDisplaying(...)
// .unsubscribeWhenNotificationsAreDisabled(...).init()). There is no push server: init keeps the
// settings it was given.
package unnamed;

import android.content.Context;

public final class PushNotifications {
    public enum DisplayOption { None, InAppAlert, Notification }

    private static DisplayOption inFocusDisplaying;
    private static boolean unsubscribeWhenDisabled;
    private static boolean started;

    private PushNotifications() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private DisplayOption displayOption = DisplayOption.InAppAlert;
        private boolean unsubscribe;

        public Builder setInFocusDisplaying(DisplayOption option) {
            this.displayOption = option;
            return this;
        }

        public Builder setUnsubscribeWhenDisabled(boolean unsubscribe) {
            this.unsubscribe = unsubscribe;
            return this;
        }

        /**
         * init only stores the settings, unlike OneSignal, whose init registers the device with
         * its server.
         */
        public void init() {
            inFocusDisplaying = displayOption;
            unsubscribeWhenDisabled = unsubscribe;
            started = true;
        }
    }
}
