/*
 * Factory form of the TradeSessionStore provider: get() re-reads the module's serviceI on each
 * call, and the static method throws NullPointerException when it is null, such as when the module
 * skipped setup.
 */
package core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceIProvider implements Factory {

    private final CoreModule module;

    public ServiceIProvider(CoreModule module) {
        this.module = module;
    }

    public static ServiceIProvider create(CoreModule module) {
        return new ServiceIProvider(module);
    }

    public static app.config.TradeSessionStore provideServiceI(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getServiceI());
    }

    @Override
    public app.config.TradeSessionStore get() {
        return provideServiceI(module);
    }
}
