/*
 * Wires a PortalPresenter from a CoreModule and a PortalModule, calling each provider directly
 * instead of caching results. Every get() call builds a new presenter and a new BrokerListLoader,
 * re-reads the core services and asks the portal module for a fresh view, config and signal
 * request. The Builder refuses to build until both modules are set.
 */
package portal;

import app.broker.BrokerListLoader;
import core.CoreModule;
import core.LoggerProvider;
import core.ServiceBProvider;
import core.ServiceFProvider;
import core.ServiceHProvider;
import core.ServiceKProvider;
import dagger.internal.Preconditions;

public final class PortalComponent implements PortalFactory {

    private final CoreModule coreModule;

    private final PortalComponent self = this;
    private final PortalModule portalModule;

    private PortalComponent(PortalModule portalModule, CoreModule coreModuleParam) {
        this.coreModule = coreModuleParam;
        this.portalModule = portalModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public PortalPresenter get() {
        // The portal listener and count are read straight from the module with no null check; a
        // null count becomes 2 in the presenter. A null symbol id, however, makes SymbolIdProvider
        // throw NullPointerException here.
        return new PortalPresenter(ServiceBProvider.provide(coreModule),
                LifecycleOwnerProvider.provide(portalModule), SymbolIdProvider.provide(portalModule),
                ServiceKProvider.provide(coreModule),
                ServiceFProvider.provideServiceF(coreModule),
                LoggerProvider.provide(coreModule),
                ViewProvider.provide(portalModule),
                createController(),
                portalModule.getPortal(),
                portalModule.getCount(),
                SignalListProvider.provide(portalModule), ConfigProvider.provide(portalModule));
    }

    /**
     * Builds the loader the presenter refreshes through; its columns and cache key come from
     * PortalModule.createSymbolSource.
     */
    private BrokerListLoader createController() {
        return SymbolSourceProvider.provide(portalModule,
                ServiceKProvider.provide(coreModule),
                ServiceFProvider.provideServiceF(coreModule),
                ServiceHProvider.provide(coreModule),
                ServiceBProvider.provide(coreModule));
    }

    public static final class Builder {
        private CoreModule coreModule;

        private PortalModule portalModule;

        private Builder() {
        }

        /**
         * Both modules must be set before build; the Preconditions.checkBuilderRequirement checks run on each.
         */
        public PortalFactory build() {
            Preconditions.checkBuilderRequirement(portalModule, PortalModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new PortalComponent(portalModule, coreModule);
        }

        public Builder coreModule(CoreModule coreModule) {
            // A null module fails here with NullPointerException rather than at build.
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public Builder portalModule(PortalModule portalModule) {
            this.portalModule = Preconditions.checkNotNull(portalModule);
            return this;
        }
    }
}
