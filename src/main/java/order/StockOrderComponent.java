/*
 * Produces StockOrderRequest objects for two order models and wires their collaborators before
 * handing them out. The Builder needs a CoreModule and creates a default RequestModule if none was
 * set; the component then holds both modules for its whole life. Each create method takes an empty
 * request from StockOrderRequestFactory and runs it through a populate method, which first binds
 * network parts from the RequestModule and then injects service and device info from the
 * CoreModule. The providers are called again on every populate, so each request receives whatever
 * they return at that moment.
 */
package order;

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import app.trade.request4.OrderModifyRequest;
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

public final class StockOrderComponent implements StockOrderProvider {
  private final CoreModule module;

  private final RequestModule networkModule;

  private final StockOrderComponent self = this;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills a summary-type request; its steps match the detail populate one for one and only the
   * model type differs, so a new binding has to be added to both.
   */
  private StockOrderRequest<app.trade.request4.StockOrderRequest> populateStockOrderSummary(
      StockOrderRequest<app.trade.request4.StockOrderRequest> instance) {
    // Client factory, body decoder, response splitter and listener come from module providers,
    // while the interceptor config is read straight from the CoreModule registry.
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(module));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, module.getRegistry());
    // The remaining fields each come from one CoreModule-backed provider, injected in the same
    // order as in the detail populate.
    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(module));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(module));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(module));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(module));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(module));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(module));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(module));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(module));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(module));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(module));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(module));
    return instance;
  }

  private StockOrderRequest<OrderModifyRequest> populateStockOrderDetail(
      StockOrderRequest<OrderModifyRequest> instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(module));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, module.getRegistry());
    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(module));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(module));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(module));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(module));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(module));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(module));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(module));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(module));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(module));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(module));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(module));
    return instance;
  }

  @Override
  public StockOrderRequest<OrderModifyRequest> createStockOrderDetailProvider() {
    // Returns a new request on each call; the component caches nothing.
    return populateStockOrderDetail(StockOrderRequestFactory.<OrderModifyRequest>create());
  }

  @Override
  public StockOrderRequest<app.trade.request4.StockOrderRequest> createStockOrderSummaryProvider() {
    // The request4 model shares its simple name with this package's request class, hence the fully
    // qualified type.
    return populateStockOrderSummary(StockOrderRequestFactory.<app.trade.request4.StockOrderRequest>create());
  }

  private StockOrderComponent(CoreModule moduleParam, RequestModule networkModuleParam) {
    this.module = moduleParam;
    this.networkModule = networkModuleParam;

  }

  /**
   * Collects modules before build(); the setters reject null, so a module can be left unset but
   * never set to null.
   */
  public static final class Builder {
    private CoreModule module;

    private RequestModule networkModule;

    private Builder() {
    }

    public StockOrderProvider build() {
      Preconditions.checkBuilderRequirement(module, CoreModule.class);
      // The default RequestModule is used only when networkModule() was never called, since that
      // setter already refuses null.
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      // Returned as StockOrderProvider, so callers see only the two create methods.
      return new StockOrderComponent(module, networkModule);
    }

    public Builder module(CoreModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder networkModule(RequestModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
