/*
 * Produces ViopOrderRequest objects for the new-order and modify-order models and wires their
 * collaborators before returning them. The Builder needs a CoreModule and creates a default
 * RequestModule when none was set; the component keeps both modules for its lifetime. Each create
 * method takes an empty request from ViopOrderRequestFactory and passes it through a populate
 * method that binds network parts from the RequestModule first, then injects service and device
 * info from the CoreModule. Providers are called afresh on every populate, so each request gets
 * what they return at that time.
 */
package order;

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import app.trade.request4.ViopOrderModifyRequest;
import app.trade.request4.ViopNewOrderRequest;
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

public final class ViopOrderComponent implements ViopOrderProvider {
  private final CoreModule module;

  private final RequestModule networkModule;

  private final ViopOrderComponent self = this;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills a new-order request; the steps are the same as in the modify populate and only the model
   * type differs, so any added binding belongs in both.
   */
  private ViopOrderRequest<ViopNewOrderRequest> populateViopOrderSummary(
      ViopOrderRequest<ViopNewOrderRequest> instance) {
    // Client factory, body decoder, response splitter and listener come from module providers; the
    // interceptor config is taken directly from the CoreModule registry.
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(module));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, module.getRegistry());
    // Every remaining field comes from one CoreModule-backed provider, in the same order as in the
    // modify populate.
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

  private ViopOrderRequest<ViopOrderModifyRequest> populateViopOrderDetail(
      ViopOrderRequest<ViopOrderModifyRequest> instance) {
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
  public ViopOrderRequest<ViopOrderModifyRequest> createViopOrderDetailProvider() {
    // Builds a fresh request per call; nothing is cached on the component.
    return populateViopOrderDetail(ViopOrderRequestFactory.<ViopOrderModifyRequest>create());
  }

  @Override
  public ViopOrderRequest<ViopNewOrderRequest> createViopOrderSummaryProvider() {
    // The summary request carries the ViopNewOrderRequest model, the detail request the
    // ViopOrderModifyRequest model.
    return populateViopOrderSummary(ViopOrderRequestFactory.<ViopNewOrderRequest>create());
  }

  private ViopOrderComponent(CoreModule moduleParam, RequestModule networkModuleParam) {
    this.module = moduleParam;
    this.networkModule = networkModuleParam;

  }

  /**
   * Gathers modules before build(); the setters refuse null, so a module may stay unset but cannot
   * be set to null.
   */
  public static final class Builder {
    private CoreModule module;

    private RequestModule networkModule;

    private Builder() {
    }

    public ViopOrderProvider build() {
      Preconditions.checkBuilderRequirement(module, CoreModule.class);
      // Falls back to a new RequestModule only when networkModule() was never called, as that
      // setter already rejects null.
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      // Typed as ViopOrderProvider, so callers reach only the two create methods.
      return new ViopOrderComponent(module, networkModule);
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
