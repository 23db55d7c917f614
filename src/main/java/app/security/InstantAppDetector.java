/*
 * Caches one result together with the application context it was computed for, under the class
 * lock; a different application context triggers a fresh check that replaces both.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Tells whether the app runs as an Instant App; the result is cached per application context.
 */
public class InstantAppDetector {

    private static Boolean cachedResult = null;
    private static Context cachedAppContext = null;

    public static synchronized boolean isInstantApp2(Context context) {
        Context appContext = context.getApplicationContext();
        if (cachedAppContext == null || cachedResult == null || cachedAppContext != appContext) {
            cachedResult = null;
            // From Android O the PackageManager answers directly; earlier versions treat the
            // presence of the Instant Apps runtime class in the class loader as the answer.
            if (PlatformVersion.isAtLeastO()) {
                PackageManager pm = appContext.getPackageManager();
                cachedResult = pm.isInstantApp();
            } else {
                try {
                    ClassLoader loader = context.getClassLoader();
                    loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedResult = true;
                } catch (ClassNotFoundException e) {
                    cachedResult = false;
                }
            }
            cachedAppContext = appContext;
        }
        return cachedResult;
    }

}
