package core;

import com.mirovel.android.core.configuration.model.UrlMode;

/**
 * Static provider for the module's UrlMode, passed through sa.b_2.d.
 */
public final class UrlModeProvider implements nb.a_2 {

    public static UrlMode provide(CoreModule instance) {
        return sa.b_2.d(instance.getUrlMode());
    }
}
