/*
 * Thin layer over an Android Context for permission, package and caller checks. Most methods
 * forward directly to Context or PackageManager and keep their return codes and
 * NameNotFoundException. The two caller checks add their own logic: one keys off the Binder
 * calling uid, and the other chooses by API level between AppOpsManager and a scan of the package
 * list.
 */
package app.security;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class ContextHelper {

    protected final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }

    public int checkCallingPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permName, final String pkgName) {
        return context.getPackageManager().checkPermission(permName, pkgName);
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // When the caller is this process, the answer is about the app itself and comes from the
        // cached InstantAppDetector.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp2(context);
        }
        // For another caller the uid is mapped to a package name, which requires Android O; before
        // O, or when the uid has no name, the result is false.
        if (PlatformVersion.isAtLeastO()) {
            String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (name != null) {
                return context.getPackageManager().isInstantApp(name);
            }
        }
        return false;
    }

    @TargetApi(19)
    public final boolean isPackageOwnedByUid(int mUid, String mPackage) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                // checkPackage throws SecurityException when the package does not belong to the
                // uid, so that exception alone means false.
                appOps.checkPackage(mUid, mPackage);
                return true; // no exception means the package belongs to the uid
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Before KitKat the uid's package names are scanned for an exact match; a null list or
            // a null package gives false.
            PackageManager pm = context.getPackageManager();
            final String[] packageNames = pm.getPackagesForUid(mUid);
            if (packageNames != null && mPackage != null) {
                for (int i = 0; i < packageNames.length; i++) {
                    if (mPackage.equals(packageNames[i])) {
                        return true;
                    }
                }
            }
            return false; // did not find a matching uid/package pair
        }
    }

}
