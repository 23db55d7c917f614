/*
 * Factory form of the ServerUrls provider: get() re-reads the module's serviceJ on each call, and
 * the static method throws NullPointerException when it is null, such as when the module skipped
 * setup.
 */
package core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceJProvider implements Factory {

    private final CoreModule module;

    public ServiceJProvider(CoreModule module) {
        this.module = module;
    }

    public static ServiceJProvider create(CoreModule module) {
        return new ServiceJProvider(module);
    }

    public static app.config.ServerUrls provideServiceJ(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceJ());
    }

    @Override
    public app.config.ServerUrls get() {
        return provideServiceJ(module);
    }
}
