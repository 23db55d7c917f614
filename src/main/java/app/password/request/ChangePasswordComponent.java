/*
 * Produces ChangePasswordRequest objects with their dependencies filled in. The Builder requires a
 * CoreModule and accepts an optional RequestModule, creating a default one when none is set; the
 * component stores both. Each get call creates a bare request through ChangePasswordModule and
 * runs it through injectChangePasswordRequest. That method binds network parts from the
 * RequestModule, and client, interceptor and info services from the CoreModule.
 */
package app.password.request;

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

public final class ChangePasswordComponent implements RequestProvider {

    private final ChangePasswordComponent changePasswordComponent = this;
    private final CoreModule coreModule;
    private final RequestModule requestModule;

    public static Builder builder() {
        return new Builder();
    }

    // Fills the injected fields of the request from both modules.
    private ChangePasswordRequest injectChangePasswordRequest(ChangePasswordRequest request) {
        // The providers are called again for every request, and this component holds no instances
        // of its own, so any sharing comes from the providers or modules.
        RequestBinder.bindClientFactory(request, DataStoreProvider.provide(coreModule));
        RequestBinder.bindBodyDecoder(request, RequestBuilderProvider.provide(requestModule));
        RequestBinder.bindResponseSplitter(request, ResultProvider.provide(requestModule));
        RequestBinder.bindListener(request, LoggerProvider.provide(requestModule));
        // The interceptor config is read from the core module's registry directly rather than
        // through a provider class.
        RequestBinder.bindInterceptorConfig(request, coreModule.getRegistry());
        ComponentInjector.injectBaseInfo(request, ServiceBProvider.provide(coreModule));
        ComponentInjector.injectSessionInfo(request, ServiceJProvider.provideServiceJ(coreModule));
        ComponentInjector.injectProductInfo(request, ServiceKProvider.provide(coreModule));
        ComponentInjector.injectExtraInfo(request, ServiceIProvider.provideServiceI(coreModule));
        ComponentInjector.injectStorageInfo(request, ServiceHProvider.provide(coreModule));
        ComponentInjector.injectTrackerInfo(request, ServiceFProvider.provideServiceF(coreModule));
        ComponentInjector.injectEventInfo(request, ServiceGProvider.provide(coreModule));
        ComponentInjector.injectPageInfo(request, ServiceCProvider.provide(coreModule));
        ComponentInjector.injectAdsInfo(request, DeviceProfileProvider.provide(coreModule));
        ComponentInjector.injectAdsConfig(request, DeviceStoreProvider.provide(coreModule));
        ComponentInjector.injectUserInfo(request, ConfigProvider.provide(coreModule));
        return request;
    }

    @Override
    public ChangePasswordRequest get() {
        // Returns a new, fully injected request on every call rather than a shared one.
        return injectChangePasswordRequest(ChangePasswordModule.provideRequest());
    }

    private ChangePasswordComponent(CoreModule coreModule, RequestModule requestModule) {
        this.coreModule = coreModule;
        this.requestModule = requestModule;
    }

    public static final class Builder {

        private CoreModule appModule;
        private RequestModule networkModule;

        /**
         * Null is rejected here at once, not at build time.
         */
        public Builder setAppModule(CoreModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder setNetworkModule(RequestModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public RequestProvider build() {
            // Only the core module is required; a missing network module is replaced by a new
            // default RequestModule instead of failing.
            Preconditions.checkBuilderRequirement(appModule, CoreModule.class);
            if (networkModule == null) {
                networkModule = new RequestModule();
            }
            return new ChangePasswordComponent(appModule, networkModule);
        }

        /**
         * Private, so builders are obtained only through ChangePasswordComponent.builder().
         */
        private Builder() {
        }

    }

}
