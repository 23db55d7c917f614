/*
 * Assembles ViopDailyOrdersRequest objects with their dependencies, in the style of a Dagger
 * component. The Builder requires a CoreModule and defaults the RequestModule when it is absent.
 * build() fixes both in an immutable component. Each get() creates a new request through
 * ViopDailyOrdersRequestFactory and injects transport pieces from the RequestModule and app
 * services from the CoreModule before returning it.
 */
package app.dailyorder;

import core.ConfigProvider;
import core.CoreModule;
import core.DataStoreProvider;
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
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import dagger.internal.Preconditions;
import logging.ComponentInjector;

public final class ViopDailyOrderComponent implements ViopDailyOrdersRequestProvider {
    /**
     * Supplies the body decoder, response splitter and listener bound into each request.
     */
    private final RequestModule networkModule;

    /**
     * Supplies the client factory, the interceptor registry and all services attached through
     * ComponentInjector.
     */
    private final CoreModule appComponent;

    private final ViopDailyOrderComponent self = this;

    private ViopDailyOrderComponent(CoreModule appComponent, RequestModule networkModule) {
        this.appComponent = appComponent;
        this.networkModule = networkModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills the given instance in place and returns it. Binder calls handle transport, and
     * injector calls handle the app services the trade request reads later.
     */
    private ViopDailyOrdersRequest injectViopDailyOrdersRequest(ViopDailyOrdersRequest instance) {
        RequestBinder.<ViopDailyOrdersRequest>bindClientFactory(instance, DataStoreProvider.provide(appComponent));
        RequestBinder.<ViopDailyOrdersRequest>bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
        RequestBinder.<ViopDailyOrdersRequest>bindResponseSplitter(instance, ResultProvider.provide(networkModule));
        RequestBinder.<ViopDailyOrdersRequest>bindListener(instance, LoggerProvider.provide(networkModule));
        RequestBinder.<ViopDailyOrdersRequest>bindInterceptorConfig(instance, appComponent.getRegistry());
        ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(appComponent));
        ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(appComponent));
        ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(appComponent));
        ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(appComponent));
        ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(appComponent));
        ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(appComponent));
        ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(appComponent));
        ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(appComponent));
        ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(appComponent));
        ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(appComponent));
        ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(appComponent));
        return instance;
    }

    @Override
    public ViopDailyOrdersRequest get() {
        // No constructor arguments are needed, so the core module is consulted only during
        // injection.
        return injectViopDailyOrdersRequest(ViopDailyOrdersRequestFactory.create());
    }

    public static final class Builder {
        private RequestModule networkModule;

        private CoreModule appComponent;

        private Builder() {
        }

        public ViopDailyOrdersRequestProvider build() {
            // Throws IllegalStateException if setAppComponent was never called; the core module
            // has no fallback.
            Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
            if(networkModule == null) {
                this.networkModule = new RequestModule();
            }
            return new ViopDailyOrderComponent(appComponent, networkModule);
        }

        public Builder setAppComponent(CoreModule appComponent) {
            // A null module fails here at once instead of surfacing later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setNetworkModule(RequestModule networkModule) {
            // Null is refused; omit this setter to use the default module.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
