package app.config.urlmode;

import com.mirovel.android.core.urlmodeselection.UrlModeSettingsRequest;

import nb.a_2;

/**
 * Each call returns a new, unshared settings request.
 */
public final class UrlModeSelectionFactory implements a_2 {

    public static UrlModeSettingsRequest createUrlModeSelection() {
        return new UrlModeSettingsRequest();
    }
}
