/*
 * Supplies ContractListRequest objects to callers that hold a ContractListRequestProvider. The
 * Builder requires a CoreModule; the RequestModule is optional and falls back to a new default.
 * Each get() makes a bare request through ContractListRequestFactory and passes it to
 * injectRequest. injectRequest wires network parts from the RequestModule and context values from
 * the CoreModule. No request is cached, so two get() calls return two separately wired objects
 * that share only what the providers themselves share.
 */
package app.trade.request;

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

public final class TradeContractComponent implements ContractListRequestProvider {
  private final TradeContractComponent self = this;

  private final CoreModule parent;

  private final RequestModule network;

  /**
   * Runs five RequestBinder calls for the client factory, body decoder, response splitter,
   * listener and interceptor registry. It then runs eleven ComponentInjector calls, each pulling
   * one value from the core module at call time. The instance it was given is returned unchanged
   * in identity.
   */
  private ContractListRequest injectRequest(ContractListRequest instance) {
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
  public ContractListRequest get() {
    // The factory takes no arguments, so every dependency arrives through injectRequest rather
    // than the constructor.
    ContractListRequest instance = ContractListRequestFactory.create();
    return injectRequest(instance);
  }

  private TradeContractComponent(CoreModule parentParam, RequestModule networkParam) {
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
     * build() throws if setParent was never called. Without setNetwork, a new default
     * RequestModule is made here and stored on the builder, so a second build() reuses that same
     * module.
     */
    public ContractListRequestProvider build() {
      Preconditions.checkBuilderRequirement(parent, CoreModule.class);
      if (network == null) {
        this.network = new RequestModule();
      }
      return new TradeContractComponent(parent, network);
    }

    public Builder setParent(CoreModule parent) {
      // checkNotNull throws on null immediately, so errors surface at the setter instead of at
      // build().
      this.parent = Preconditions.checkNotNull(parent);
      return this;
    }

    public Builder setNetwork(RequestModule network) {
      // To get the default module, omit this call; passing null throws.
      this.network = Preconditions.checkNotNull(network);
      return this;
    }
  }
}
