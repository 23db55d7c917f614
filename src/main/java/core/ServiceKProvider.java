package core;

import dagger.internal.Preconditions;

/**
 * Static provider for serviceK from a CoreModule, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ServiceKProvider {

    public static app.config.AppCache provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceK());
    }
}
