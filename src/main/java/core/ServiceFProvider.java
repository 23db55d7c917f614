/*
 * Factory form of the PortalProperties provider: get() re-reads the module's serviceF on each
 * call, and the static method throws NullPointerException when it is null, such as when the module
 * skipped setup.
 */
package core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFProvider implements Factory {

    private final CoreModule module;

    public ServiceFProvider(CoreModule module) {
        this.module = module;
    }

    public static ServiceFProvider create(CoreModule module) {
        return new ServiceFProvider(module);
    }

    public static app.config.PortalProperties provideServiceF(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceF());
    }

    @Override
    public app.config.PortalProperties get() {
        return provideServiceF(module);
    }
}
