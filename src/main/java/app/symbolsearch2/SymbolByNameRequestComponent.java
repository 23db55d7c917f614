package app.symbolsearch2;

import base.FieldInjector;

import core.AnalyticsProvider;
import core.ConfigProvider;
import core.CoreComponent;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.LocaleProvider;
import core.ServerSettingsProvider;
import core.SessionProvider;
import core.SymbolCacheProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;
import core.UserProvider;

import inject.ObjectProviders;

import network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

/**
 * Creates SymbolByNameRequest instances and fills their fields from the core component and the
 * request module.
 */
public final class SymbolByNameRequestComponent implements SymbolByNameRequestProvider {

    private final SymbolByNameRequestComponent symbolByNameRequestComponent = this;
    private final CoreComponent coreComponent;
    private final RequestModule requestModule;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The bind calls supply config, request builder, result handler, logger and application, and
     * the inject calls supply stores and caches. A request obtained without this method has none
     * of them set.
     */
    private SymbolByNameRequest injectSymbolByNameRequest(SymbolByNameRequest instance) {
        RequestBinder.bindConfig(instance, ConfigProvider.provide(coreComponent));
        RequestBinder.bindRequestBuilder(instance, RequestBuilderProvider.provide(requestModule));
        RequestBinder.bindResultHandler(instance, ResultProvider.provide(requestModule));
        RequestBinder.bindLogger(instance, LoggerProvider.provide(requestModule));
        RequestBinder.bindApplication(instance, coreComponent.getApplication());
        FieldInjector.injectDataStore(instance, DataStoreProvider.provide(coreComponent));
        FieldInjector.injectServerSettings(instance, ServerSettingsProvider.provide(coreComponent));
        FieldInjector.injectAnalytics(instance, AnalyticsProvider.provide(coreComponent));
        FieldInjector.injectTradeSessionStore(instance, TradeSessionStoreProvider.provide(coreComponent));
        FieldInjector.injectTradeDefinitionCache(instance, TradeDefinitionCacheProvider.provide(coreComponent));
        FieldInjector.injectSession(instance, SessionProvider.provide(coreComponent));
        FieldInjector.injectSymbolCache(instance, SymbolCacheProvider.provide(coreComponent));
        FieldInjector.injectDeviceProfile(instance, DeviceProfileProvider.provide(coreComponent));
        FieldInjector.injectLocale(instance, LocaleProvider.provide(coreComponent));
        FieldInjector.injectUser(instance, UserProvider.provide(coreComponent));
        FieldInjector.injectDeviceStore(instance, DeviceStoreProvider.provide(coreComponent));
        return instance;
    }

    /**
     * Each call returns a new request, injected before it is handed out.
     */
    @Override
    public SymbolByNameRequest get() {
        return injectSymbolByNameRequest(SymbolByNameRequestFactory.create());
    }

    private SymbolByNameRequestComponent(CoreComponent coreComponent, RequestModule requestModule) {
        this.coreComponent = coreComponent;
        this.requestModule = requestModule;
    }

    public static final class Builder {
        private CoreComponent coreComponent;
        private RequestModule requestModule;

        /**
         * Only the core component is required. When no module has been set, a new RequestModule is
         * created here.
         */
        public SymbolByNameRequestProvider build() {
            ObjectProviders.checkBuilderRequirement(coreComponent, CoreComponent.class);
            if (requestModule == null) {
                requestModule = new RequestModule();
            }
            return new SymbolByNameRequestComponent(coreComponent, requestModule);
        }

        public Builder setAppComponent(CoreComponent appComponent) {
            coreComponent = ObjectProviders.checkNotNull(appComponent);
            return this;
        }

        public Builder setModule(RequestModule module) {
            requestModule = ObjectProviders.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }


}
