/*
 * Builds MarketSymbolListRequestImpl instances and wires their dependencies. A Builder collects a
 * MarketModule, a CoreModule and a RequestModule, then build returns the component as a
 * MarketSymbolListRequestProvider. Each get call creates a new request from the module's market
 * and a newly requested model. injectMembers then binds network parts from the RequestModule and
 * service values from the CoreModule before the request is returned. The three modules are fixed
 * at construction and shared by every request this component creates.
 */
package app.fennonex;

import core.ConfigProvider;
import core.CoreModule;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import dagger.internal.Preconditions;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import logging.ComponentInjector;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

public final class MarketSymbolListComponent implements MarketSymbolListRequestProvider {
  private final MarketSymbolListComponent component = this;

  private final MarketModule marketModule;

  private final CoreModule appComponent;

  private final RequestModule networkModule;

  /**
   * Private, so instances come only from Builder.build, which has already checked the required
   * modules.
   */
  private MarketSymbolListComponent(
      MarketModule marketModuleParam,
      CoreModule appComponentParam,
      RequestModule networkModuleParam) {
    this.marketModule = marketModuleParam;
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets each dependency on a newly constructed request. The client factory, body decoder,
   * response splitter, listener and interceptor config go through RequestBinder first, then the
   * service values go through ComponentInjector. The providers are called again for every request,
   * and the instance is returned so get can hand it out in one expression.
   */
  private MarketSymbolListRequestImpl injectMembers(MarketSymbolListRequestImpl instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(appComponent));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(
        instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, appComponent.getRegistry());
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
  public MarketSymbolListRequestImpl get() {
    // Market and model both come from marketModule, and a null from either throws
    // NullPointerException before the request is constructed.
    return injectMembers(
        MarketSymbolListRequestImpl_Factory.create(
            MarketModule_ProvideMarketFactory.provideMarket(marketModule),
            MarketModule_ProvideModelFactory.provideModel(marketModule)));
  }

  /**
   * Collects modules before build. Each setter rejects null at once with NullPointerException and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private MarketModule marketModule;

    private CoreModule appComponent;

    private RequestModule networkModule;

    private Builder() {}

    public MarketSymbolListRequestProvider build() {
      // MarketModule and CoreModule must have been set, and if either is missing
      // checkBuilderRequirement throws IllegalStateException naming that class.
      Preconditions.checkBuilderRequirement(marketModule, MarketModule.class);
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      // The RequestModule is optional and defaults to a new instance, so a builder with only the
      // two required setters still builds.
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      return new MarketSymbolListComponent(marketModule, appComponent, networkModule);
    }

    /**
     * Stores the core module whose providers supply the client factory, registry and every
     * injected service value.
     */
    public Builder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setMarketModule(MarketModule marketModule) {
      this.marketModule = Preconditions.checkNotNull(marketModule);
      return this;
    }

    public Builder setNetworkModule(RequestModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
