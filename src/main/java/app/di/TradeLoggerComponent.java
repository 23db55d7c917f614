/*
 * Works like the CalendarRequest component but needs a third input: an EntityHolder whose
 * extracted entity is handed to CalendarDetailRequestFactory each time a target is made. Fields
 * are then filled in the same order, with network bindings first and service injections after. Its
 * builder requires the EntityHolder and the core module and defaults only the request module.
 */
package app.di;
import logging.ComponentInjector;
import core.ConfigProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

/**
 * Builds CalendarDetailRequest instances with their network and service fields filled in from three
 * modules; each get() call returns a new target.
 */
public final class TradeLoggerComponent implements DetailRequestProvider {
    /**
     * The holder is kept rather than its entity, so extraction runs again for every get() call.
     */
    private final EntityHolder appModule;
    private final core.CoreModule serviceModule;
    private final app.network.RequestModule dataModule;
    private final TradeLoggerComponent self = this;

    public static TradeLoggerComponentBuilder newBuilder() {
        return new TradeLoggerComponentBuilder();
    }

    /**
     * Makes five RequestBinder bindings from the core and request modules, then fills eleven
     * ComponentInjector fields from the core module, and returns the argument itself.
     */
    private CalendarDetailRequest injectMembers(CalendarDetailRequest instance) {
        app.network.RequestBinder.bindClientFactory(instance, core.DataStoreProvider.provide(serviceModule));
        app.network.RequestBinder.bindBodyDecoder(instance, app.network.RequestBuilderProvider.provide(dataModule));
        app.network.RequestBinder.bindResponseSplitter(instance, app.network.ResultProvider.provide(dataModule));
        app.network.RequestBinder.bindListener(instance, app.network.LoggerProvider.provide(dataModule));
        // Taken directly from the core module's registry, not through a provider.
        app.network.RequestBinder.bindInterceptorConfig(instance, serviceModule.getRegistry());
        ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(serviceModule));
        ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(serviceModule));
        ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(serviceModule));
        ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(serviceModule));
        ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(serviceModule));
        ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(serviceModule));
        ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(serviceModule));
        ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(serviceModule));
        ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(serviceModule));
        ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(serviceModule));
        ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(serviceModule));
        return instance;
    }

    @Override
    public CalendarDetailRequest get() {
        // The entity is extracted before construction because the factory needs it as an argument;
        // the filled instance is then returned.
        return injectMembers(CalendarDetailRequestFactory.newInstance(EntityExtractor.extractEntity(appModule)));
    }

    /**
     * Parameter order is holder, request module, core module, matching the call in build().
     */
    private TradeLoggerComponent(EntityHolder appModuleParam, app.network.RequestModule dataModuleParam, core.CoreModule serviceModuleParam) {
        this.appModule = appModuleParam;
        this.serviceModule = serviceModuleParam;
        this.dataModule = dataModuleParam;
    }

    public static final class TradeLoggerComponentBuilder {
        private EntityHolder appModule;
        private core.CoreModule serviceModule;
        private app.network.RequestModule dataModule;

        public DetailRequestProvider build() {
            // The holder is checked first, so a builder missing both the holder and the core
            // module fails on the holder.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, EntityHolder.class);
            if (dataModule == null) {
                // A default request module is used when setNetworkModule was not called.
                dataModule = new app.network.RequestModule();
            }
            // Throws IllegalStateException if setAppComponent was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(serviceModule, core.CoreModule.class);
            return new TradeLoggerComponent(appModule, dataModule, serviceModule);
        }

        public TradeLoggerComponentBuilder setEntityHolder(EntityHolder appModule) {
            // Null is refused at once with a NullPointerException; the same holds for the other
            // two setters.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public TradeLoggerComponentBuilder setAppComponent(core.CoreModule serviceModule) {
            this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public TradeLoggerComponentBuilder setNetworkModule(app.network.RequestModule dataModule) {
            this.dataModule = dagger.internal.Preconditions.checkNotNull(dataModule);
            return this;
        }

        /**
         * Private so that builders come only from newBuilder().
         */
        private TradeLoggerComponentBuilder() {
        }
    }
}
