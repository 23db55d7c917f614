/*
 * Assembles CountryRequest instances. The Builder collects a CoreModule and a RequestModule, and
 * build() creates the component. Each get() makes a new CountryRequest through
 * CountryRequestFactory and fills in its network collaborators and its session, device and config
 * services, drawn from the two modules. Nothing is cached, so each call returns a newly injected
 * object. setAppComponent must be called before build(); the network module is optional.
 */
package app.di;

import core.ConfigProvider;
import core.CoreModule;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import logging.ComponentInjector;
import dagger.internal.Preconditions;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

public final class CalendarComponent implements CountryRequestProvider {
    private final CalendarComponent self = this;
    private final CoreModule appComponent;
    private final RequestModule networkModule;

    /**
     * Fluent builder, reachable only through builder() because its constructor is private.
     */
    public static final class Builder {
        private RequestModule networkModule;
        private CoreModule appComponent;

        public CountryRequestProvider build() {
            // A missing network module falls back to a default RequestModule; the core module has
            // no such default.
            if (this.networkModule == null) {
                this.networkModule = new RequestModule();
            }
            // Throws when setAppComponent was never called, so a component cannot be built without
            // a CoreModule.
            Preconditions.checkBuilderRequirement(this.appComponent, CoreModule.class);
            return new CalendarComponent(this.networkModule, this.appComponent);
        }

        public Builder setAppComponent(CoreModule coreModule) {
            // Rejects null at this call rather than letting it reach build().
            this.appComponent = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public Builder setNetworkModule(RequestModule requestModule) {
            this.networkModule = Preconditions.checkNotNull(requestModule);
            return this;
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills an already constructed request in place and returns the same object. The first five
     * values go through RequestBinder: client factory, body decoder, response splitter, listener
     * and interceptor registry. The rest go through ComponentInjector, each taken from a provider
     * over one of the two modules at this moment.
     */
    private CountryRequest injectMembers(CountryRequest countryRequest) {
        RequestBinder.bindClientFactory(countryRequest, DataStoreProvider.provide(this.appComponent));
        RequestBinder.bindBodyDecoder(countryRequest, RequestBuilderProvider.provide(this.networkModule));
        RequestBinder.bindResponseSplitter(countryRequest, ResultProvider.provide(this.networkModule));
        RequestBinder.bindListener(countryRequest, LoggerProvider.provide(this.networkModule));
        RequestBinder.bindInterceptorConfig(countryRequest, this.appComponent.getRegistry());
        ComponentInjector.injectBaseInfo(countryRequest, ServiceBProvider.provide(this.appComponent));
        ComponentInjector.injectSessionInfo(countryRequest, ServiceJProvider.provideServiceJ(this.appComponent));
        ComponentInjector.injectProductInfo(countryRequest, ServiceKProvider.provide(this.appComponent));
        ComponentInjector.injectExtraInfo(countryRequest, ServiceIProvider.provideServiceI(this.appComponent));
        ComponentInjector.injectStorageInfo(countryRequest, ServiceHProvider.provide(this.appComponent));
        ComponentInjector.injectTrackerInfo(countryRequest, ServiceFProvider.provideServiceF(this.appComponent));
        ComponentInjector.injectEventInfo(countryRequest, ServiceGProvider.provide(this.appComponent));
        ComponentInjector.injectPageInfo(countryRequest, ServiceCProvider.provide(this.appComponent));
        ComponentInjector.injectAdsInfo(countryRequest, DeviceProfileProvider.provide(this.appComponent));
        ComponentInjector.injectAdsConfig(countryRequest, DeviceStoreProvider.provide(this.appComponent));
        ComponentInjector.injectUserInfo(countryRequest, ConfigProvider.provide(this.appComponent));
        return countryRequest;
    }

    @Override // app.di.CountryRequestProvider
    public CountryRequest get() {
        // Each call builds and injects a new instance, so two callers never share request state
        // such as the callback.
        return injectMembers(CountryRequestFactory.newInstance());
    }

    private CalendarComponent(RequestModule requestModule, CoreModule coreModule) {
        this.appComponent = coreModule;
        this.networkModule = requestModule;
    }
}
