/*
 * Application class that starts an SDK and push notifications, publishes itself through a static
 * instance and records a Base64 hash of the signing certificate. It also holds two thumbnail lists
 * shared across the app.
 */
package free.flyermaker.postermaker.withnameandimage;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.util.Base64;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.Advertise_fpm;

import java.security.MessageDigest;
import java.util.ArrayList;

import android.app.Application;
import unnamed.PushNotifications;
import unnamed.SdkInitializer;

public class LogoApplication_fpm extends Application {

    public ArrayList<Advertise_fpm.Thumbnail> backgroundThumbnails = new ArrayList();
    public ArrayList<Advertise_fpm.ThumbnailSticker> thumbnailStickers = new ArrayList();


    public static LogoApplication_fpm instance;

    /**
     * Before onCreate sets instance, this builds a plain object that the framework never attached
     * to a context; after onCreate it returns the running application.
     */
    public static LogoApplication_fpm getInstance() {
        if (instance == null) {
            instance = new LogoApplication_fpm();
        }
        return instance;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized LogoApplication_fpm peekInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        SdkInitializer.initialize(this);
        PushNotifications.Builder builder = PushNotifications.startInit(this);
        builder.setInFocusDisplaying(PushNotifications.DisplayOption.Notification);
        builder.setUnsubscribeWhenDisabled(true);
        builder.init();
        instance = this;
        // An empty VmPolicy builder sets a policy with no checks enabled, replacing any earlier VM
        // policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Base64 SHA hash of the app's signing certificate
        try {
            // With several signatures only the last one's hash is kept.
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                // DEFAULT appends a line break to the string.
                this.signatureHash = new String(Base64.encode(digest.digest(), Base64.DEFAULT));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stays null if the package lookup or the digest threw, since that exception is ignored.
     */
    public String signatureHash;
}
