package app.dailyorder;

import base.MembersInjector;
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

/**
 * Builds StockDailyOrderRequest instances and injects the network bindings and core services into
 * each one.
 */
public final class StockDailyOrderComponent implements StockDailyOrderRequestProvider {
    private final RequestModule networkModule;

    private final CoreModule appComponent;

    private final StockDailyOrderComponent self = this;

    private StockDailyOrderComponent(CoreModule appComponent, RequestModule networkModule) {
        this.appComponent = appComponent;
        this.networkModule = networkModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every binding must be set before the request runs; the network ones come from networkModule
     * and the rest from appComponent.
     */
    private StockDailyOrderRequest injectStockDailyOrderRequest(StockDailyOrderRequest instance) {
        RequestBinder.<StockDailyOrderRequest>bindClientFactory(instance, DataStoreProvider.provide(appComponent));
        RequestBinder.<StockDailyOrderRequest>bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
        RequestBinder.<StockDailyOrderRequest>bindResponseSplitter(instance, ResultProvider.provide(networkModule));
        RequestBinder.<StockDailyOrderRequest>bindListener(instance, LoggerProvider.provide(networkModule));
        RequestBinder.<StockDailyOrderRequest>bindInterceptorConfig(instance, appComponent.getRegistry());
        MembersInjector.injectServiceB(instance, ServiceBProvider.provide(appComponent));
        MembersInjector.injectServiceJ(instance, ServiceJProvider.provideServiceJ(appComponent));
        MembersInjector.injectServiceK(instance, ServiceKProvider.provide(appComponent));
        MembersInjector.injectServiceI(instance, ServiceIProvider.provideServiceI(appComponent));
        MembersInjector.injectServiceH(instance, ServiceHProvider.provide(appComponent));
        MembersInjector.injectServiceF(instance, ServiceFProvider.provideServiceF(appComponent));
        MembersInjector.injectServiceG(instance, ServiceGProvider.provide(appComponent));
        MembersInjector.injectServiceC(instance, ServiceCProvider.provide(appComponent));
        MembersInjector.injectDeviceProfile(instance, DeviceProfileProvider.provide(appComponent));
        MembersInjector.injectDeviceStore(instance, DeviceStoreProvider.provide(appComponent));
        MembersInjector.injectConfig(instance, ConfigProvider.provide(appComponent));
        return instance;
    }

    @Override
    public StockDailyOrderRequest get() {
        // Each call returns a new, separately injected request.
        return injectStockDailyOrderRequest(StockDailyOrderRequestFactory.create());
    }

    public static final class Builder {
        private RequestModule networkModule;

        private CoreModule appComponent;

        private Builder() {
        }

        /**
         * appComponent is required and is checked here. networkModule is optional and defaults to
         * a new RequestModule.
         */
        public StockDailyOrderRequestProvider build() {
            sa.b_2.a(appComponent, CoreModule.class);
            if(networkModule == null) {
                this.networkModule = new RequestModule();
            }
            return new StockDailyOrderComponent(appComponent, networkModule);
        }

        public Builder setAppComponent(CoreModule appComponent) {
            this.appComponent = sa.b_2.b(appComponent);
            return this;
        }

        public Builder setNetworkModule(RequestModule networkModule) {
            this.networkModule = sa.b_2.b(networkModule);
            return this;
        }
    }
}
