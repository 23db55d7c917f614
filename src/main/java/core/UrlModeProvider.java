package core;

import com.mirovel.android.core.configuration.model.UrlMode;
import dagger.internal.Preconditions;

/**
 * Static provider for the module's UrlMode, passed through Preconditions.checkNotNullFromProvides.
 */
public final class UrlModeProvider {

    public static UrlMode provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getUrlMode());
    }
}
