/*
 * Declares one accessor through which components obtain the UrlModeSettingsRequest.
 */
package app.config.urlmode;

import com.mirovel.android.core.urlmodeselection.UrlModeSettingsRequest;

public interface UrlModeSelectionProvider {

    UrlModeSettingsRequest getUrlModeSelection();
}
