/*
 * Assembles SymbolByNameRequest instances. Builder needs a CoreModule and optionally takes a
 * RequestModule. Each get() call creates a new request through SymbolByNameRequestFactory and
 * fills it from both modules before returning it. The two modules are held for the component's
 * lifetime, so every request from one component draws on the same sources.
 */
package app.symbolsearch2;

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

import dagger.internal.Preconditions;
import logging.ComponentInjector;

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

public final class SymbolByNameRequestComponent implements SymbolByNameRequestProvider {

    private final SymbolByNameRequestComponent symbolByNameRequestComponent = this;
    /**
     * Source of the client factory, the interceptor registry and every Service, Device and Config
     * value passed to ComponentInjector.
     */
    private final CoreModule coreComponent;
    /**
     * Source of the body decoder, response splitter and logger listener bound to each request.
     */
    private final RequestModule requestModule;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The bind calls supply the client factory, body decoder, response splitter, listener and
     * interceptor config, and the inject calls supply stores and caches. A request obtained
     * without this method has none of them set.
     */
    private SymbolByNameRequest injectSymbolByNameRequest(SymbolByNameRequest instance) {
        // Network bindings come first and base-component info second; each call takes its value
        // from one of the two held modules.
        RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreComponent));
        RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(requestModule));
        RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(requestModule));
        RequestBinder.bindListener(instance, LoggerProvider.provide(requestModule));
        RequestBinder.bindInterceptorConfig(instance, coreComponent.getRegistry());
        ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(coreComponent));
        ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(coreComponent));
        ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(coreComponent));
        ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(coreComponent));
        ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(coreComponent));
        ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(coreComponent));
        ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(coreComponent));
        ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(coreComponent));
        ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(coreComponent));
        ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(coreComponent));
        ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(coreComponent));
        return instance;
    }

    @Override
    public SymbolByNameRequest get() {
        // Builds a fresh request on every call, so separate callers never share symbol lists,
        // field settings or cached results.
        return injectSymbolByNameRequest(SymbolByNameRequestFactory.create());
    }

    /**
     * Private, so Builder.build is the only way in, and it has already checked that the core
     * module is present.
     */
    private SymbolByNameRequestComponent(CoreModule coreComponent, RequestModule requestModule) {
        this.coreComponent = coreComponent;
        this.requestModule = requestModule;
    }

    public static final class Builder {
        private CoreModule coreComponent;
        private RequestModule requestModule;

        /**
         * Fails with an exception when setAppComponent was never called; the request module is
         * optional.
         */
        public SymbolByNameRequestProvider build() {
            Preconditions.checkBuilderRequirement(coreComponent, CoreModule.class);
            // Without setModule, a default RequestModule is created here for this component.
            if (requestModule == null) {
                requestModule = new RequestModule();
            }
            return new SymbolByNameRequestComponent(coreComponent, requestModule);
        }

        public Builder setAppComponent(CoreModule appComponent) {
            // A null module is rejected immediately by checkNotNull rather than later at build
            // time.
            coreComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setModule(RequestModule module) {
            // Null is rejected here. To use the default RequestModule, skip this call instead of
            // passing null.
            requestModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Private, so builder() is the only way to get one.
         */
        private Builder() {
        }
    }


}
