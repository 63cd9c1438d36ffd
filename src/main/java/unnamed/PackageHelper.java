/*
 * Answers permission and package questions through the stored Context, its PackageManager and, for
 * one uid check, AppOpsManager. Each method is a single query with no cached state, so results
 * reflect the system at call time. Lookups by package name can throw NameNotFoundException, as
 * declared.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PackageHelper {

    public final Context context;

    public PackageHelper(Context applicationContext) {
        this.context = applicationContext;
    }

    public int checkSelfPermission(String permission) {
        // Grants when either the process of an ongoing binder call or this app holds the
        // permission; the result is a PackageManager permission constant.
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permName, String pkgName) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permName, pkgName);
    }

    public ApplicationInfo getApplicationInfo(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(String pkgName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // The label is read from application info fetched with no extra flags.
        return pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0));
    }

    public PackageInfo getPackageInfo(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final String[] getPackagesForUid(int uid) {
        return context.getPackageManager().getPackagesForUid(uid);
    }

    public boolean isCallingInstantApp() {
        // Outside a binder call the calling uid is this process's own, and that case is checked
        // through InstantAppChecker. Any other caller is resolved from uid to package name only on
        // Oreo and later. The result is false when that name is null or the version is older.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(context);
        }
        if (ApiLevels.isAtLeastOreo()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }
        }
        return false;
    }

    // always requests signatures; the flag arguments are ignored
    public final PackageInfo getSignedPackageInfo(String packageName, int flags, int userId) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }


    /**
     * On KitKat and later, AppOpsManager.checkPackage throws SecurityException when the package
     * does not belong to the uid, which gives false; earlier versions scan the uid's package names
     * instead.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, String pkgName) {
        if (ApiLevels.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.checkPackage(uid, pkgName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            PackageManager packageManager = this.context.getPackageManager();
            String[] packageNames = packageManager.getPackagesForUid(uid);
            // A null package name or a uid with no packages gives false.
            if (pkgName != null && packageNames != null) {
                for (String name : packageNames) {
                    if (pkgName.equals(name)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
