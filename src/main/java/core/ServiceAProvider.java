package core;

import dagger.internal.Preconditions;

/**
 * Static provider for serviceA from a CoreModule, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ServiceAProvider {

    public static app.config.AdPreferences provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceA());
    }
}
