/*
 * Assembles CalendarRequest objects: get() creates a fresh target through CalendarRequestFactory
 * and fills it from two modules, with network collaborators from the request module and service
 * fields from the core module. Both modules are fixed at construction. Every get() call asks their
 * providers again and returns a new, separately filled instance. The builder must receive a core
 * module before build(), while the request module is optional and gets a default.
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

public final class ReportComponent implements CalendarRequestProvider {
    private final core.CoreModule serviceModule;
    private final app.network.RequestModule dataModule;
    private final ReportComponent self = this;

    public static ReportComponentBuilder newBuilder() {
        return new ReportComponentBuilder();
    }

    /**
     * Fills five network fields through RequestBinder, then eleven service fields through
     * ComponentInjector, and hands back the same instance so get() can return it directly.
     */
    private CalendarRequest injectMembers(CalendarRequest instance) {
        app.network.RequestBinder.bindClientFactory(instance, core.DataStoreProvider.provide(serviceModule));
        app.network.RequestBinder.bindBodyDecoder(instance, app.network.RequestBuilderProvider.provide(dataModule));
        app.network.RequestBinder.bindResponseSplitter(instance, app.network.ResultProvider.provide(dataModule));
        app.network.RequestBinder.bindListener(instance, app.network.LoggerProvider.provide(dataModule));
        // The interceptor config comes straight from the core module's registry rather than
        // through a provider class.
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
    public CalendarRequest get() {
        return injectMembers(CalendarRequestFactory.newInstance());
    }

    /**
     * Parameters arrive request module first and core module second; build() passes them in this
     * order.
     */
    private ReportComponent(app.network.RequestModule dataModuleParam, core.CoreModule serviceModuleParam) {
        this.serviceModule = serviceModuleParam;
        this.dataModule = dataModuleParam;
    }

    public static final class ReportComponentBuilder {
        private app.network.RequestModule dataModule;
        private core.CoreModule serviceModule;

        public CalendarRequestProvider build() {
            // No request module was set, so a default one is created here and kept in the builder.
            if (dataModule == null) {
                dataModule = new app.network.RequestModule();
            }
            // Throws IllegalStateException when setAppComponent was never called, so no component
            // exists without a core module.
            dagger.internal.Preconditions.checkBuilderRequirement(serviceModule, core.CoreModule.class);
            return new ReportComponent(dataModule, serviceModule);
        }

        public ReportComponentBuilder setAppComponent(core.CoreModule serviceModule) {
            // Null is rejected here with a NullPointerException instead of surfacing later in
            // build().
            this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public ReportComponentBuilder setNetworkModule(app.network.RequestModule dataModule) {
            this.dataModule = dagger.internal.Preconditions.checkNotNull(dataModule);
            return this;
        }

        private ReportComponentBuilder() {
        }
    }
}
