/*
 * Stores the banner and interstitial ad flags as Boolean entries under fixed keys in the
 * preference store; create is the only public way in, and nothing here reads the flags back.
 */
package app.config;

public class AdPreferences {

    protected app.storage.PreferenceStore preferences;

    protected AdPreferences(app.storage.PreferenceStore preferences) {

        this.preferences = preferences;
    }

    public static AdPreferences create(app.storage.PreferenceStore preferences) {

        return new AdPreferences(preferences);
    }

    public void setShowBanner(boolean showBanner) {

        preferences.put(Boolean.class, "SP_SHOW_BANNER", showBanner);
    }

    public void setShowInterstitial(boolean showInterstitial) {

        preferences.put(Boolean.class, "SP_SHOW_INTERSTITIAL", showInterstitial);
    }

}
