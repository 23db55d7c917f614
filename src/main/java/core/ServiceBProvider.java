package core;

import dagger.internal.Preconditions;

/**
 * Static provider for serviceB from a CoreModule, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ServiceBProvider {

    public static app.config.AppInfo provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceB());
    }
}
