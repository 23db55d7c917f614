/*
 * Feature flags that AppInitializeHelper.runInit reads to decide which startup steps to wait for.
 * By default only myPageDefaults is on, and the first-run branch of the helper's constructor turns
 * others on.
 */
package app.init;

public class PushSettings {

    private boolean myPageDefaults = true;
    /**
     * Starts false; only setNotificationsEnabled changes it.
     */
    private boolean notificationsEnabled;
    private boolean symbolListEnabled = false;
    private boolean labelsEnabled = false;
    // Written by setSymbolListEnabled, never read.
    private boolean symbolListPreference = false;

    public boolean isMyPageDefaults() {
        return myPageDefaults;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isLabelsEnabled() {
        return labelsEnabled;
    }

    public boolean isSymbolListEnabled() {
        return symbolListEnabled;
    }

    public void setMyPageDefaults(boolean myPageDefaults) {
        this.myPageDefaults = myPageDefaults;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public PushSettings setSymbolListEnabled(boolean symbolListEnabled) {
        this.symbolListPreference = symbolListEnabled;
        return this;
    }

    public PushSettings setLabelsEnabled(boolean labelsEnabled) {
        this.labelsEnabled = labelsEnabled;
        return this;
    }

    /**
     * Sets the flag that isSymbolListEnabled returns, which setSymbolListEnabled leaves unchanged.
     */
    public PushSettings setPrivacy(boolean privacy) {
        this.symbolListEnabled = privacy;
        return this;
    }

}
