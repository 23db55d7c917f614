/*
 * Supplies SymbolListRequest objects with their dependencies bound. The Builder requires a
 * CoreModule and falls back to a new RequestModule. get() first creates the request through
 * SymbolListRequestFactory, passing it the object ServiceGProvider returns for the CoreModule. It
 * then runs inject, which binds the networking pieces from the RequestModule and the registry, and
 * the service objects from the CoreModule.
 */
package app.broker;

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

/**
 * Builds SymbolListRequest instances around the core module's symbol repository.
 */
public final class SymbolListRequestComponent implements SymbolListRequestProvider {
    /**
     * Despite the field name, this holds the CoreModule that every service provider and the
     * interceptor registry are read from.
     */
    private final CoreModule configurationModule;

    /**
     * Holds the RequestModule that supplies the body decoder, the response splitter and the
     * listener.
     */
    private final RequestModule repositoryModule;

    private SymbolListRequestComponent(CoreModule configurationModule, RequestModule repositoryModule) {
        this.configurationModule = configurationModule;
        this.repositoryModule = repositoryModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same binding sequence as the alarm request components: five RequestBinder calls, then eleven
     * ComponentInjector calls. Each call asks its provider anew, since this class caches nothing.
     */
    private SymbolListRequest inject(SymbolListRequest instance) {
        RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(configurationModule));
        RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(repositoryModule));
        RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(repositoryModule));
        RequestBinder.bindListener(instance, LoggerProvider.provide(repositoryModule));
        RequestBinder.bindInterceptorConfig(instance, configurationModule.getRegistry());
        ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(configurationModule));
        ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(configurationModule));
        ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(configurationModule));
        ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(configurationModule));
        ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(configurationModule));
        ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(configurationModule));
        ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(configurationModule));
        ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(configurationModule));
        ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(configurationModule));
        ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(configurationModule));
        ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(configurationModule));
        return instance;
    }

    @Override
    public SymbolListRequest get() {
        // ServiceGProvider is called twice per get(): once here for the factory and again inside
        // inject for injectEventInfo. Whether both calls yield one object depends on the provider.
        return inject(SymbolListRequestFactory.create(ServiceGProvider.provide(configurationModule)));
    }

    /**
     * Collects the two modules; only the CoreModule is required.
     */
    public static final class Builder {
        private CoreModule configurationModule;

        private RequestModule repositoryModule;

        private Builder() {
        }

        public Builder configurationModule(CoreModule configurationModule) {
            // A null module throws NullPointerException at this setter rather than at build().
            this.configurationModule = Preconditions.checkNotNull(configurationModule);
            return this;
        }

        public Builder repositoryModule(RequestModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        /**
         * Throws IllegalStateException if configurationModule was never set; the default
         * RequestModule is created only after that check passes.
         */
        public SymbolListRequestProvider build() {
            Preconditions.checkBuilderRequirement(configurationModule, CoreModule.class);
            if (repositoryModule == null) {
                this.repositoryModule = new RequestModule();
            }
            return new SymbolListRequestComponent(configurationModule, repositoryModule);
        }
    }
}
