/*
 * Captures the running app's identity once, at construction: package name, label, the debuggable
 * flag, device API level and version code and name from the Android package manager, plus the API
 * code, channel, server key, base URL, title and extra text passed to create. After that, the only
 * field that changes is the enabled flag. The preference store is kept to hold a run counter and
 * the last version code marked as initialized. isInitializedForVersion and saveInitializedVersion
 * work as a pair, so per-version setup is done again whenever the installed version code rises
 * above the saved one.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import logging.Logger;

public class AppInfo {

    private boolean enabled;
    private String appTitle = "Sayfam";
    private String extraInfo = "";
    private boolean debuggable;
    /// <summary>
    /// App Api code
    /// </summary>
    private String apiCode;
    private String channel;
    private int apiLevel;
    private int configVersion;
    /// <summary>
    /// Package Name
    /// </summary>

    private String packageName;

    private String label;
    private app.storage.PreferenceStore preferences;
    private boolean testMode;
    private String serverKey;
    private String baseUrl;
    /// <summary>
    /// Version Code
    /// </summary>
    private int versionCode;

    private String versionName;

    private AppInfo() {
    }

    public static AppInfo create(
            Context context,
            app.storage.PreferenceStore preferences,
            String apiCode,
            String channel,
            boolean testMode,
            String serverKey,
            String baseUrl,
            String appTitle,
            String extraInfo
    ) {

        return new AppInfo(context, preferences, apiCode, channel, testMode, serverKey, baseUrl, appTitle,extraInfo);
    }

    public String getApiCode() {

        return apiCode;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getAppTitle() {

        return this.appTitle;
    }

    public String getChannel() {

        return channel;
    }

    public String getBaseUrl() {

        return baseUrl;
    }

    public String getLabel() {

        return label;
    }

    public String getPackageName() {

        return packageName;
    }

    public String getExtraInfo() {

        return extraInfo;
    }

    public int getVersionCode() {

        return versionCode;
    }

    public String getVersionName() {

        return versionName;
    }

    public void incrementRunCount() {

        // Reads the stored count with a default of 0 and writes back one more, so the very first
        // call stores 1.
        int count = preferences.getOrDefault(Integer.class, "SP_APPLICATION_RUN_COUNT", 0) + 1;

        preferences.put(Integer.class, "SP_APPLICATION_RUN_COUNT", count);
    }

    public boolean isInitializedForVersion() {
        // A stored 0 (never saved) against version code 42 gives false; a stored 42 or anything
        // higher gives true, so a downgrade still counts as initialized.
        int isApplicationInitialized = preferences.getOrDefault(Integer.class, "SP_IS_APPLICATION_INITIALIZED", 0);
        return isApplicationInitialized >= getVersionCode();
    }

    public boolean isTestMode() {

        return testMode;
    }

    public boolean isDebuggable() {

        return debuggable;
    }

    public boolean isEnabled() {

        return enabled;
    }

    public void saveInitializedVersion() {
        // After this runs, isInitializedForVersion stays true until a build with a higher version
        // code is installed.
        preferences.put(Integer.class, "SP_IS_APPLICATION_INITIALIZED", getVersionCode());
    }

    /**
     * Returns this so the call can be chained straight after create.
     */
    public AppInfo setEnabled(boolean enabled) {

        this.enabled = enabled;

        return this;
    }

    @Override
    public String toString() {

        return "";
    }

    private AppInfo(
            Context context,
            app.storage.PreferenceStore preferences,
            String apiCode,
            String channel,
            boolean testMode,
            String serverKey,
            String baseUrl,
            String appTitle,
            String extraInfo

    ) {

        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags, so the value follows
        // how the installed package was built.
        this.debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        this.apiCode = apiCode;
        this.channel = channel;
        this.apiLevel = Build.VERSION.SDK_INT;
        this.configVersion = 3;
        this.packageName = context.getPackageName();
        this.label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        this.preferences = preferences;
        this.testMode = testMode;
        this.serverKey = serverKey;
        this.appTitle = appTitle;
        this.baseUrl = baseUrl;
        this.extraInfo = extraInfo;
        // Only digits and dots of the version name are kept, so "2.4.1-beta" becomes "2.4.1". If
        // the lookup throws, or the version name is null and replaceAll throws, the catch sets
        // versionCode to 1 and versionName to "1.0", overwriting a code that was already read.
        try {
            this.versionCode = context.getPackageManager().getPackageInfo(this.packageName, 0).versionCode;
            this.versionName = context.getPackageManager().getPackageInfo(this.packageName, 0).versionName.replaceAll("[^0-9.]", "");

        } catch (Exception ex) {

            Logger.exception("AppInfo", ex);
            this.versionCode = 1;
            this.versionName = "1.0";
        }

        Log.d("AppInfo", "Name: " + this.label);
        Log.d("AppInfo", "ApiCode: " + apiCode);
        Log.d("AppInfo", "Android ApiLevel: " + this.apiLevel);
        Log.d("AppInfo", "PackageName: " + this.packageName);
        Log.d("AppInfo", "VersionCode: " + this.versionCode);
        Log.d("AppInfo", "VersionName: " + this.versionName);
    }

    /** The key of this app's own section in the settings document. */
    public String getAppKey() {
        // Returns the same serverKey value that was passed to create.
        return serverKey;
    }

    public boolean isVertxEnabled() {
        return false;
    }
}
