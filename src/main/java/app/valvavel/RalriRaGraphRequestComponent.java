/*
 * Supplies RalriRaGraphRequest objects; RalriRaGraphRequest.create() relies on it for every new
 * instance. The Builder takes a RequestModule and a CoreModule in either order, but only the core
 * module is required. get() creates a bare request through RalriRaGraphRequestFactory and then
 * runs injectRequest. injectRequest binds the network collaborators and injects the context values
 * the request base class uses, such as the server URLs read in getBaseUrl. Nothing is cached, so
 * every get() returns a separately wired request.
 */
package app.valvavel;

import dagger.internal.Preconditions;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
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
import logging.ComponentInjector;

public final class RalriRaGraphRequestComponent implements RalriRaGraphRequestProvider {
  private final RalriRaGraphRequestComponent self = this;

  private final CoreModule parent;

  private final RequestModule network;

  /**
   * Performs five RequestBinder calls (client factory, body decoder, response splitter, listener,
   * interceptor registry) and then eleven ComponentInjector calls. Each injector call draws one
   * value from the core module at the moment get() runs.
   */
  private RalriRaGraphRequest injectRequest(RalriRaGraphRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(parent));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(network));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(network));
    RequestBinder.bindListener(instance, LoggerProvider.provide(network));
    RequestBinder.bindInterceptorConfig(instance, parent.getRegistry());
    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(parent));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(parent));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(parent));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(parent));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(parent));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(parent));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(parent));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(parent));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(parent));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(parent));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(parent));
    return instance;
  }

  @Override
  public RalriRaGraphRequest get() {
    // The factory's no-argument constructor leaves symbol, listener and chart parameters null; the
    // caller sets them afterwards through the host methods.
    RalriRaGraphRequest instance = RalriRaGraphRequestFactory.create();
    return injectRequest(instance);
  }

  /**
   * The parameters come in network-then-parent order here; build() passes them in the same order.
   */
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
     * Here the network default is applied before the parent check, so a missing core module still
     * throws after a default RequestModule has been stored on the builder.
     */
    public RalriRaGraphRequestProvider build() {
      if (network == null) {
        this.network = new RequestModule();
      }
      Preconditions.checkBuilderRequirement(parent, CoreModule.class);
      return new RalriRaGraphRequestComponent(network, parent);
    }

    public Builder setParent(CoreModule parent) {
      // Passing null throws at once instead of deferring the failure to build().
      this.parent = Preconditions.checkNotNull(parent);
      return this;
    }

    public Builder setNetwork(RequestModule network) {
      // Leave this uncalled to get a default RequestModule; passing null throws.
      this.network = Preconditions.checkNotNull(network);
      return this;
    }
  }
}
