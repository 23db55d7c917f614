/*
 * Creates a new UrlModeSettingsRequest on every call; no instance is cached or shared.
 */
package app.config.urlmode;

import com.mirovel.android.core.urlmodeselection.UrlModeSettingsRequest;


public final class UrlModeSelectionFactory {

    public static UrlModeSettingsRequest createUrlModeSelection() {
        return new UrlModeSettingsRequest();
    }
}
