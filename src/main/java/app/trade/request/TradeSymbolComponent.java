package app.trade.request;

import app.inject.ObjectProviders;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import app.request.RequestInjector;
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

/**
 * Builds a fully wired StockDetailRequest on every get() call.
 */
public final class TradeSymbolComponent implements StockDetailRequestProvider {
  private final TradeSymbolComponent self = this;

  private final CoreModule parent;

  private final RequestModule network;

  /**
   * Injects all shared network and core dependencies before the request is returned.
   */
  private StockDetailRequest injectRequest(StockDetailRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(parent));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(network));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(network));
    RequestBinder.bindListener(instance, LoggerProvider.provide(network));
    RequestBinder.bindInterceptorConfig(instance, parent.getRegistry());
    RequestInjector.injectServiceB(instance, ServiceBProvider.provide(parent));
    RequestInjector.injectServiceJ(instance, ServiceJProvider.provideServiceJ(parent));
    RequestInjector.injectServiceK(instance, ServiceKProvider.provide(parent));
    RequestInjector.injectServiceI(instance, ServiceIProvider.provideServiceI(parent));
    RequestInjector.injectServiceH(instance, ServiceHProvider.provide(parent));
    RequestInjector.injectServiceF(instance, ServiceFProvider.provideServiceF(parent));
    RequestInjector.injectServiceG(instance, ServiceGProvider.provide(parent));
    RequestInjector.injectServiceC(instance, ServiceCProvider.provide(parent));
    RequestInjector.injectDeviceProfile(instance, DeviceProfileProvider.provide(parent));
    RequestInjector.injectDeviceStore(instance, DeviceStoreProvider.provide(parent));
    RequestInjector.injectConfig(instance, ConfigProvider.provide(parent));
    return instance;
  }

  @Override
  public StockDetailRequest get() {
    StockDetailRequest instance = StockDetailRequestFactory.create();
    return injectRequest(instance);
  }

  private TradeSymbolComponent(CoreModule parentParam, RequestModule networkParam) {
    this.parent = parentParam;

    this.network = networkParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreModule parent;

    private RequestModule network;

    private Builder() {
    }

    /**
     * The core module is required; a missing network module falls back to a default RequestModule.
     */
    public StockDetailRequestProvider build() {
      ObjectProviders.checkRequired(parent, CoreModule.class);
      if (network == null) {
        this.network = new RequestModule();
      }
      return new TradeSymbolComponent(parent, network);
    }

    /**
     * Setters reject null, so build() only has to check for values that were never set.
     */
    public Builder setParent(CoreModule parent) {
      this.parent = ObjectProviders.checkNotNull(parent);
      return this;
    }

    public Builder setNetwork(RequestModule network) {
      this.network = ObjectProviders.checkNotNull(network);
      return this;
    }
  }
}
