package core;

import dagger.internal.Preconditions;

/**
 * Static provider for serviceC from a CoreModule, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ServiceCProvider {

    public static app.config.SettingsRequest provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceC());
    }
}
