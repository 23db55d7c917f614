package core;

import dagger.internal.Preconditions;

/**
 * Static provider for serviceH from a CoreModule, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ServiceHProvider {

    public static app.config.TradeDefinitionCache provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceH());
    }
}
