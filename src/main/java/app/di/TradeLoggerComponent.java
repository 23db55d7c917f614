package app.di;

/**
 * Builds TradeLogTarget instances with their network and service fields filled in from three
 * modules; each get() call returns a new target.
 */
public final class TradeLoggerComponent implements TradeLoggerSupplier {
    private final AppModule appModule;
    private final core.CoreModule serviceModule;
    private final app.network.RequestModule dataModule;
    private final TradeLoggerComponent self = this;

    public static TradeLoggerComponentBuilder newBuilder() {
        return new TradeLoggerComponentBuilder();
    }

    /**
     * Sets every injected field before the instance is returned, so a target coming out of get()
     * never has these members unset. Each provider call runs again on every injection.
     */
    private TradeLogTarget injectMembers(TradeLogTarget instance) {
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
    public TradeLogTarget get() {
        // The target is created from appModule first, and member injection runs on it afterwards.
        return injectMembers(TradeLogTargetFactory.create(AppModuleFactory.create(appModule)));
    }

    private TradeLoggerComponent(AppModule appModuleParam, app.network.RequestModule dataModuleParam, core.CoreModule serviceModuleParam) {
        this.appModule = appModuleParam;
        this.serviceModule = serviceModuleParam;
        this.dataModule = dataModuleParam;
    }

    public static final class TradeLoggerComponentBuilder {
        private AppModule appModule;
        private core.CoreModule serviceModule;
        private app.network.RequestModule dataModule;

        /**
         * appModule and serviceModule must be set or build throws; dataModule is optional and gets
         * a default RequestModule when it was never set.
         */
        public TradeLoggerSupplier build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // A default is created only here, so a module passed to setDataModule is always kept
            // as given.
            if (dataModule == null) {
                dataModule = new app.network.RequestModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(serviceModule, core.CoreModule.class);
            return new TradeLoggerComponent(appModule, dataModule, serviceModule);
        }

        public TradeLoggerComponentBuilder setAppModule(AppModule appModule) {
            // Null is rejected at once, so build() can only fail on a setter that was never
            // called.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public TradeLoggerComponentBuilder setServiceModule(core.CoreModule serviceModule) {
            this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public TradeLoggerComponentBuilder setDataModule(app.network.RequestModule dataModule) {
            this.dataModule = dagger.internal.Preconditions.checkNotNull(dataModule);
            return this;
        }

        private TradeLoggerComponentBuilder() {
        }
    }
}
