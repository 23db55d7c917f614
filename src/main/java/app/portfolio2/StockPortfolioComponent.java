/*
 * Assembles ready-to-use StockPortfolioRequest objects. The Builder collects a required CoreModule
 * and an optional RequestModule, and build() checks them and returns this component typed as
 * StockPortfolioRequestProvider. Each get() then creates a bare request through
 * StockPortfolioRequestFactory and fills it in injectRequest. The two modules are the only state:
 * they are fixed at construction and read on every injection, so all requests from one component
 * draw their collaborators from the same pair of modules.
 */
package app.portfolio2;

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

public final class StockPortfolioComponent implements StockPortfolioRequestProvider {
    private final StockPortfolioComponent self = this;

    /**
     * Supplies the client factory, the interceptor registry and all eleven services passed to
     * ComponentInjector.
     */
    private final CoreModule appComponent;

    /**
     * Supplies the body decoder, response splitter and listener that are bound through
     * RequestBinder.
     */
    private final RequestModule networkModule;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Changes the given request in place and returns that same instance. The RequestBinder network
     * bindings come first, then the ComponentInjector services. Each provider is queried on every
     * call, so whether two requests share a collaborator depends on that provider, not on this
     * component.
     */
    private StockPortfolioRequest injectRequest(StockPortfolioRequest param0) {
        RequestBinder.bindClientFactory(param0, DataStoreProvider.provide(appComponent));
        RequestBinder.bindBodyDecoder(param0, RequestBuilderProvider.provide(networkModule));
        RequestBinder.bindResponseSplitter(param0, ResultProvider.provide(networkModule));
        RequestBinder.bindListener(param0, LoggerProvider.provide(networkModule));
        RequestBinder.bindInterceptorConfig(param0, appComponent.getRegistry());

        ComponentInjector.injectBaseInfo(param0, ServiceBProvider.provide(appComponent));
        ComponentInjector.injectSessionInfo(param0, ServiceJProvider.provideServiceJ(appComponent));
        ComponentInjector.injectProductInfo(param0, ServiceKProvider.provide(appComponent));
        ComponentInjector.injectExtraInfo(param0, ServiceIProvider.provideServiceI(appComponent));
        ComponentInjector.injectStorageInfo(param0, ServiceHProvider.provide(appComponent));
        ComponentInjector.injectTrackerInfo(param0, ServiceFProvider.provideServiceF(appComponent));
        ComponentInjector.injectEventInfo(param0, ServiceGProvider.provide(appComponent));
        ComponentInjector.injectPageInfo(param0, ServiceCProvider.provide(appComponent));
        ComponentInjector.injectAdsInfo(param0, DeviceProfileProvider.provide(appComponent));
        ComponentInjector.injectAdsConfig(param0, DeviceStoreProvider.provide(appComponent));
        ComponentInjector.injectUserInfo(param0, ConfigProvider.provide(appComponent));
        return param0;
    }

    @Override
    public StockPortfolioRequest get() {
        // Every call yields a new, fully injected request, and nothing is cached between calls.
        return injectRequest(StockPortfolioRequestFactory.create());
    }

    private StockPortfolioComponent(
            CoreModule appComponent,
            RequestModule networkModule) {
        this.appComponent = appComponent;
        this.networkModule = networkModule;

    }

    public static final class Builder {
        private CoreModule appComponent;

        private RequestModule networkModule;

        public StockPortfolioRequestProvider build() {
            // Throws IllegalStateException if appComponent(...) was never called, because there is
            // no default core module.
            Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
            // An omitted network module is replaced by a new RequestModule, so the component never
            // holds null for it.
            if (networkModule == null) {
                this.networkModule = new RequestModule();
            }
            return new StockPortfolioComponent(appComponent, networkModule);
        }

        public Builder appComponent(CoreModule appComponent) {
            // checkNotNull throws NullPointerException at once, so a null module fails here rather
            // than later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder networkModule(RequestModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        private Builder() {
        }
    }
}
