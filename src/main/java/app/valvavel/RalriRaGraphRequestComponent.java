package app.valvavel;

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
 * Same wiring as the symbol detail component, but the graph request takes no constructor
 * arguments; symbol and chart parameters are set later.
 */
public final class RalriRaGraphRequestComponent implements RalriRaGraphRequestProvider {
  private final RalriRaGraphRequestComponent self = this;

  private final CoreModule parent;

  private final RequestModule network;

  /**
   * Wires all shared dependencies onto the request before it is handed out.
   */
  private RalriRaGraphRequest injectRequest(RalriRaGraphRequest instance) {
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
  public RalriRaGraphRequest get() {
    // Built empty; setSymbol and setGraphParams must be called before the request is sent.
    RalriRaGraphRequest instance = RalriRaGraphRequestFactory.create();
    return injectRequest(instance);
  }

  private RalriRaGraphRequestComponent(RequestModule networkParam, CoreModule parentParam) {
    this.parent = parentParam;

    this.network = networkParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RequestModule network;

    private CoreModule parent;

    private Builder() {
    }

    /**
     * The core module is required; a missing network module falls back to a default RequestModule.
     */
    public RalriRaGraphRequestProvider build() {
      if (network == null) {
        this.network = new RequestModule();
      }
      ObjectProviders.checkRequired(parent, CoreModule.class);
      return new RalriRaGraphRequestComponent(network, parent);
    }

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
