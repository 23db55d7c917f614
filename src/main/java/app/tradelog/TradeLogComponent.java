package app.tradelog;

import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.LoggerProvider;
import app.network.ResultProvider;

import request.RequestInjector;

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

import preconditions.ObjectProviders;

/**
 * Builds TradeLogRequest instances from a required CoreModule and a RequestModule; each get() call
 * produces a new, fully injected request.
 */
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
   * Fills every dependency of a fresh request before it is handed out. Core services come from
   * coreModule, request plumbing comes from requestModule.
   */
  private TradeLogRequest injectTradeLogRequest(TradeLogRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreModule));
    RequestBinder.bindBody(instance, RequestBuilderProvider.provide(requestModule));
    RequestBinder.bindResult(instance, ResultProvider.provide(requestModule));
    RequestBinder.bindResultOption(instance, LoggerProvider.provide(requestModule));
    RequestBinder.bindSettings(instance, coreModule.getRegistry());

    RequestInjector.injectServiceB(instance, ServiceBProvider.provide(coreModule));
    RequestInjector.injectServiceJ(instance, ServiceJProvider.provideServiceJ(coreModule));
    RequestInjector.injectServiceK(instance, ServiceKProvider.provide(coreModule));
    RequestInjector.injectServiceI(instance, ServiceIProvider.provideServiceI(coreModule));
    RequestInjector.injectServiceH(instance, ServiceHProvider.provide(coreModule));
    RequestInjector.injectServiceF(instance, ServiceFProvider.provideServiceF(coreModule));
    RequestInjector.injectServiceG(instance, ServiceGProvider.provide(coreModule));
    RequestInjector.injectServiceC(instance, ServiceCProvider.provide(coreModule));
    RequestInjector.injectServiceD(instance, DeviceProfileProvider.provide(coreModule));
    RequestInjector.injectServiceE(instance, DeviceStoreProvider.provide(coreModule));
    RequestInjector.injectServiceA(instance, ConfigProvider.provide(coreModule));
    return instance;
  }

  @Override
  public TradeLogRequest get() {
    // Creates a new instance on every call, so no request object is shared between callers.
    return injectTradeLogRequest(TradeLogRequestFactory.create());
  }

  public static final class TradeLogComponentBuilder {
    private CoreModule api;

    private RequestModule gateway;

    private TradeLogComponentBuilder() {
    }

    /**
     * Fails when setApi was never called. The gateway is optional and falls back to a new
     * RequestModule when left unset.
     */
    public TradeLogProvider build() {
      ObjectProviders.requireBuilderValue(api, CoreModule.class);
      if (gateway == null) {
        this.gateway = new RequestModule();
      }
      return new TradeLogComponent(api, gateway);
    }

    public TradeLogComponentBuilder setApi(CoreModule api) {
      // Rejects null right away, so a missing module shows up here and not later in build().
      this.api = ObjectProviders.requireNonNull(api);
      return this;
    }

    public TradeLogComponentBuilder setGateway(RequestModule gateway) {
      this.gateway = ObjectProviders.requireNonNull(gateway);
      return this;
    }
  }
}
