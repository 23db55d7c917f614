package app.checkstatus;

import base.MembersInjector;
import core.AdPreferencesProvider;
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
 * Builds CheckStatusRequest instances and injects the network bindings and core services into each
 * one.
 */
public final class CheckStatusComponent implements CheckStatusRequestProvider {
    private final RequestModule networkModule;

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
     * Every binding must be in place before the request is sent; the network ones come from
     * networkModule and the rest from appComponent.
     */
    private CheckStatusRequest injectCheckStatusRequest(CheckStatusRequest instance) {
        RequestBinder.<CheckStatusRequest>bindClientFactory(instance, DataStoreProvider.provide(appComponent));
        RequestBinder.<CheckStatusRequest>bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
        RequestBinder.<CheckStatusRequest>bindResponseSplitter(instance, ResultProvider.provide(networkModule));
        RequestBinder.<CheckStatusRequest>bindListener(instance, LoggerProvider.provide(networkModule));
        RequestBinder.<CheckStatusRequest>bindInterceptorConfig(instance, appComponent.getRegistry());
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
    public CheckStatusRequest get() {
        // Each call creates and injects a new request, so no instance is shared between callers.
        return injectCheckStatusRequest(CheckStatusRequestFactory.create(AdPreferencesProvider.provide(appComponent)));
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
        public CheckStatusRequestProvider build() {
            sa.b_2.a(appComponent, CoreModule.class);
            if(networkModule == null) {
                this.networkModule = new RequestModule();
            }
            return new CheckStatusComponent(appComponent, networkModule);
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
