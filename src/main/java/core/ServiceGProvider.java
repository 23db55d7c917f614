package core;

import dagger.internal.Preconditions;

/**
 * Static provider for serviceG from a CoreModule, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ServiceGProvider {

    public static app.config.SymbolRepository provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceG());
    }
}
