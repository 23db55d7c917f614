package core;

import dagger.internal.Preconditions;

/**
 * Static provider for the module's OkHttpClientCache, passed through Preconditions.checkNotNullFromProvides.
 */
public final class DataStoreProvider {

    public static app.network.OkHttpClientCache provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getRepository());
    }
}
