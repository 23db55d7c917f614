package app.password.request;

import common.BaseRequestInjector;

import core.AccountProvider;
import core.CacheProvider;
import core.ConfigProvider;
import core.ConnectionProvider;
import core.CoreModule;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.EventBusProvider;
import core.LocaleProvider;
import core.ParserProvider;
import core.PreferencesProvider;
import core.SessionProvider;

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

public final class ChangePasswordComponent implements RequestProvider {

    private final ChangePasswordComponent changePasswordComponent = this;
    private final CoreModule coreModule;
    private final RequestModule requestModule;

    public static Builder builder() {
        return new Builder();
    }

    // Fills the injected fields of the request from both modules.
    private ChangePasswordRequest injectChangePasswordRequest(ChangePasswordRequest request) {
        RequestBinder.injectConfig(request, ConfigProvider.provide(coreModule));
        RequestBinder.injectRequestBuilder(request, RequestBuilderProvider.provide(requestModule));
        RequestBinder.injectResult(request, ResultProvider.provide(requestModule));
        RequestBinder.injectLogger(request, LoggerProvider.provide(requestModule));
        RequestBinder.injectContext(request, coreModule.provideContext());
        BaseRequestInjector.injectDataStore(request, DataStoreProvider.provide(coreModule));
        BaseRequestInjector.injectDeviceProfile(request, DeviceProfileProvider.provide(coreModule));
        BaseRequestInjector.injectDeviceStore(request, DeviceStoreProvider.provide(coreModule));
        BaseRequestInjector.injectSession(request, SessionProvider.provide(coreModule));
        BaseRequestInjector.injectPreferences(request, PreferencesProvider.provide(coreModule));
        BaseRequestInjector.injectConnection(request, ConnectionProvider.provide(coreModule));
        BaseRequestInjector.injectParser(request, ParserProvider.provide(coreModule));
        BaseRequestInjector.injectAccount(request, AccountProvider.provide(coreModule));
        BaseRequestInjector.injectLocale(request, LocaleProvider.provide(coreModule));
        BaseRequestInjector.injectEventBus(request, EventBusProvider.provide(coreModule));
        BaseRequestInjector.injectCache(request, CacheProvider.provide(coreModule));
        return request;
    }

    @Override
    public ChangePasswordRequest get() {
        // A new request per call; nothing is cached or shared between calls.
        return injectChangePasswordRequest(ChangePasswordModule.provideRequest());
    }

    private ChangePasswordComponent(CoreModule coreModule, RequestModule requestModule) {
        this.coreModule = coreModule;
        this.requestModule = requestModule;
    }

    public static final class Builder {

        private CoreModule appModule;
        private RequestModule networkModule;

        public Builder setAppModule(CoreModule appModule) {
            // Both setters route the argument through the same check as build(), so a module is
            // validated when it is set, not only at build time.
            this.appModule = sa.b_2.b(appModule);
            return this;
        }

        public Builder setNetworkModule(RequestModule networkModule) {
            this.networkModule = sa.b_2.b(networkModule);
            return this;
        }

        /**
         * The core module is required and checked here; the request module is optional and
         * defaults to a new RequestModule.
         */
        public RequestProvider build() {
            sa.b_2.a(appModule, CoreModule.class);
            if (networkModule == null) {
                networkModule = new RequestModule();
            }
            return new ChangePasswordComponent(appModule, networkModule);
        }

        private Builder() {
        }

    }

}
