/*
 * Assembles TradeLogRequest objects. It creates a bare request through TradeLogRequestFactory and
 * sets its network and logging collaborators from a CoreModule and a RequestModule. The builder
 * requires the CoreModule and falls back to a new RequestModule when none is given. Each get call
 * yields a separate, fully wired request.
 */
package app.tradelog;

import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.LoggerProvider;
import app.network.ResultProvider;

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

import dagger.internal.Preconditions;
import logging.ComponentInjector;

public final class TradeLogComponent implements TradeLogProvider {
  private final CoreModule coreModule;

  private final RequestModule requestModule;

  private final TradeLogComponent getTradeLogComponent = this;

  private TradeLogComponent(CoreModule coreModuleParam, RequestModule requestModuleParam) {


    this.coreModule = coreModuleParam;
    this.requestModule = requestModuleParam;

  }

  public static TradeLogComponentBuilder builder() {
    return new TradeLogComponentBuilder();
  }

  /**
   * The network collaborators (client factory, body decoder, response splitter, listener and
   * interceptor registry) are bound first from the two modules. The logging info from providers
   * over the core module follows. The same instance is returned after mutation.
   */
  private TradeLogRequest injectTradeLogRequest(TradeLogRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(requestModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(requestModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(requestModule));
    RequestBinder.bindInterceptorConfig(instance, coreModule.getRegistry());

    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(coreModule));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(coreModule));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(coreModule));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(coreModule));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(coreModule));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(coreModule));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(coreModule));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(coreModule));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(coreModule));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(coreModule));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(coreModule));
    return instance;
  }

  @Override
  public TradeLogRequest get() {
    // Nothing is cached, so each call builds and injects a new request.
    return injectTradeLogRequest(TradeLogRequestFactory.create());
  }

  /**
   * The builder fields stay mutable, so one builder can produce several components that share the
   * same modules.
   */
  public static final class TradeLogComponentBuilder {
    private CoreModule api;

    private RequestModule gateway;

    private TradeLogComponentBuilder() {
    }

    /**
     * Throws through checkBuilderRequirement when setApi was never called. A missing gateway is
     * not an error and gets a default RequestModule.
     */
    public TradeLogProvider build() {
      Preconditions.checkBuilderRequirement(api, CoreModule.class);
      if (gateway == null) {
        this.gateway = new RequestModule();
      }
      return new TradeLogComponent(api, gateway);
    }

    /**
     * The setters reject null immediately, so a null module fails here rather than at build.
     */
    public TradeLogComponentBuilder setApi(CoreModule api) {
      this.api = Preconditions.checkNotNull(api);
      return this;
    }

    public TradeLogComponentBuilder setGateway(RequestModule gateway) {
      this.gateway = Preconditions.checkNotNull(gateway);
      return this;
    }
  }
}
