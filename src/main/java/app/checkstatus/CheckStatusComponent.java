/*
 * Assembles CheckStatusRequest objects with their dependencies, in the style of a Dagger
 * component. The nested Builder takes a CoreModule, which is required, and a RequestModule, which
 * falls back to a fresh default. build() fixes both in an immutable component. Each get() call
 * makes a new request through CheckStatusRequestFactory, then injects network pieces from the
 * RequestModule and app services from the CoreModule, so two calls never return the same request
 * instance.
 */
package app.checkstatus;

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
import core.ServiceAProvider;

public final class CheckStatusComponent implements CheckStatusRequestProvider {
    /**
     * Source of the body decoder, response splitter and listener bound into every request this
     * component builds.
     */
    private final RequestModule networkModule;

    /**
     * Source of the client factory, the interceptor registry, the settings object passed to the
     * constructor and every service attached through ComponentInjector.
     */
    private final CoreModule appComponent;

    private final CheckStatusComponent self = this;

    private CheckStatusComponent(CoreModule appComponent, RequestModule networkModule) {
        this.appComponent = appComponent;
        this.networkModule = networkModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutates and returns the same instance. The RequestBinder calls attach transport pieces, then
     * the ComponentInjector calls attach the app-level services that the request's getters read
     * during its run.
     */
    private CheckStatusRequest injectCheckStatusRequest(CheckStatusRequest instance) {
        RequestBinder.<CheckStatusRequest>bindClientFactory(instance, DataStoreProvider.provide(appComponent));
        RequestBinder.<CheckStatusRequest>bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
        RequestBinder.<CheckStatusRequest>bindResponseSplitter(instance, ResultProvider.provide(networkModule));
        RequestBinder.<CheckStatusRequest>bindListener(instance, LoggerProvider.provide(networkModule));
        RequestBinder.<CheckStatusRequest>bindInterceptorConfig(instance, appComponent.getRegistry());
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
    public CheckStatusRequest get() {
        // The object from ServiceAProvider becomes the request's AdPreferences, which
        // deliverSuccess later updates with the banner and interstitial flags.
        return injectCheckStatusRequest(CheckStatusRequestFactory.create(ServiceAProvider.provide(appComponent)));
    }

    public static final class Builder {
        private RequestModule networkModule;

        private CoreModule appComponent;

        private Builder() {
        }

        public CheckStatusRequestProvider build() {
            // Throws IllegalStateException if setAppComponent was never called, since the core
            // module has no default.
            Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
            if(networkModule == null) {
                this.networkModule = new RequestModule();
            }
            return new CheckStatusComponent(appComponent, networkModule);
        }

        public Builder setAppComponent(CoreModule appComponent) {
            // checkNotNull rejects null at once, so build() can rely on a non-null module once
            // this setter has run.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setNetworkModule(RequestModule networkModule) {
            // Null is rejected here too, so the only way to get the default RequestModule is to
            // skip this setter.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
