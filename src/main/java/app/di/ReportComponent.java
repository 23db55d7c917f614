package app.di;

/**
 * Same injection as TradeLoggerComponent, but without an AppModule; targets come from
 * PermissionType.create().
 */
public final class ReportComponent implements ReportSupplier {
    private final core.CoreModule serviceModule;
    private final app.network.RequestModule dataModule;
    private final ReportComponent self = this;

    public static ReportComponentBuilder newBuilder() {
        return new ReportComponentBuilder();
    }

    /**
     * Fills the same network and service fields as the trade logger component, in the same order,
     * from serviceModule and dataModule.
     */
    private ReportTarget injectMembers(ReportTarget instance) {
        app.network.RequestBinder.bindClientFactory(instance, core.DataStoreProvider.provide(serviceModule));
        app.network.RequestBinder.bindBodyDecoder(instance, app.network.RequestBuilderProvider.provide(dataModule));
        app.network.RequestBinder.bindResponseSplitter(instance, app.network.ResultProvider.provide(dataModule));
        app.network.RequestBinder.bindListener(instance, app.network.LoggerProvider.provide(dataModule));
        app.network.RequestBinder.bindInterceptorConfig(instance, serviceModule.getRegistry());
        base.ServiceInjector.setServiceB(instance, core.ServiceBProvider.provide(serviceModule));
        base.ServiceInjector.setServiceJ(instance, core.ServiceJProvider.provideServiceJ(serviceModule));
        base.ServiceInjector.setServiceK(instance, core.ServiceKProvider.provide(serviceModule));
        base.ServiceInjector.setServiceI(instance, core.ServiceIProvider.provideServiceI(serviceModule));
        base.ServiceInjector.setServiceH(instance, core.ServiceHProvider.provide(serviceModule));
        base.ServiceInjector.setServiceF(instance, core.ServiceFProvider.provideServiceF(serviceModule));
        base.ServiceInjector.setServiceG(instance, core.ServiceGProvider.provide(serviceModule));
        base.ServiceInjector.setServiceC(instance, core.ServiceCProvider.provide(serviceModule));
        base.ServiceInjector.setDeviceProfile(instance, core.DeviceProfileProvider.provide(serviceModule));
        base.ServiceInjector.setDeviceStore(instance, core.DeviceStoreProvider.provide(serviceModule));
        base.ServiceInjector.setConfig(instance, core.ConfigProvider.provide(serviceModule));
        return instance;
    }

    @Override
    public ReportTarget get() {
        // Each call injects a new instance, so no two callers share a target.
        return injectMembers(PermissionType.create());
    }

    private ReportComponent(app.network.RequestModule dataModuleParam, core.CoreModule serviceModuleParam) {
        this.serviceModule = serviceModuleParam;
        this.dataModule = dataModuleParam;
    }

    public static final class ReportComponentBuilder {
        private app.network.RequestModule dataModule;
        private core.CoreModule serviceModule;

        /**
         * Only serviceModule is required; when setDataModule was not called, a default
         * RequestModule stands in.
         */
        public ReportSupplier build() {
            if (dataModule == null) {
                dataModule = new app.network.RequestModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(serviceModule, core.CoreModule.class);
            return new ReportComponent(dataModule, serviceModule);
        }

        public ReportComponentBuilder setServiceModule(core.CoreModule serviceModule) {
            // Null is rejected here, so a missing module shows up only as the build() requirement
            // failure.
            this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public ReportComponentBuilder setDataModule(app.network.RequestModule dataModule) {
            this.dataModule = dagger.internal.Preconditions.checkNotNull(dataModule);
            return this;
        }

        private ReportComponentBuilder() {
        }
    }
}
