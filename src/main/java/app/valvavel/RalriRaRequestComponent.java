/*
 * Creates RalriRaRequest objects in two stages. First, get() builds the request through
 * RalriRaRequestFactory with three constructor inputs, then injectRequest sets the remaining
 * dependencies. Those inputs are the symbol unwrapped from the SymbolHolder, the ServiceF value of
 * the core module passed as PortalProperties, and a ServiceBundle from createHelper. The Builder
 * requires both a symbol holder and a core module, while the network module falls back to a new
 * default.
 */
package app.valvavel;

import dagger.internal.Preconditions;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import app.service.ServiceBundle;
import app.service.ServiceBundleFactory;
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

/**
 * Builds one RalriRaRequest per get() call, wiring it from the given symbol holder, the
 * network module and the core module.
 */
public final class RalriRaRequestComponent implements RalriRaRequestProvider {
  private final RalriRaRequestComponent self = this;

  private final SymbolHolder symbolHolder;

  private final CoreModule parent;

  private final RequestModule network;

  /**
   * Runs after construction, so the constructor can use only its three arguments and not the
   * injected collaborators. Five RequestBinder calls set the network pieces, then eleven
   * ComponentInjector calls each pass one core-module value, among them the tracker info whose
   * label list deliverSuccess reads.
   */
  private RalriRaRequest injectRequest(RalriRaRequest instance) {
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

  /**
   * Called once per get(); the bundle combines the ServiceF and ServiceK values of the core
   * module.
   */
  private ServiceBundle createHelper() {
    return ServiceBundleFactory.create(ServiceFProvider.provideServiceF(parent), ServiceKProvider.provide(parent));
  }

  @Override
  public RalriRaRequest get() {
    // extractSymbol throws if the holder's symbol is null, so a holder built around null fails
    // here rather than at build().
    RalriRaRequest instance = RalriRaRequestFactory.create(SymbolHolderExtractor.extractSymbol(symbolHolder), ServiceFProvider.provideServiceF(parent), createHelper());
    return injectRequest(instance);
  }

  private RalriRaRequestComponent(SymbolHolder symbolHolderParam, RequestModule networkParam,
      CoreModule parentParam) {
    this.symbolHolder = symbolHolderParam;

    this.parent = parentParam;

    this.network = networkParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SymbolHolder symbolHolder;

    private RequestModule network;

    private CoreModule parent;

    private Builder() {
    }

    /**
     * The checks run in a fixed order: symbol holder, then the network default, then the core
     * module. With neither holder nor parent set, the error therefore names SymbolHolder.
     */
    public RalriRaRequestProvider build() {
      Preconditions.checkBuilderRequirement(symbolHolder, SymbolHolder.class);
      if (network == null) {
        this.network = new RequestModule();
      }
      Preconditions.checkBuilderRequirement(parent, CoreModule.class);
      return new RalriRaRequestComponent(symbolHolder, network, parent);
    }

    public Builder setParent(CoreModule parent) {
      this.parent = Preconditions.checkNotNull(parent);
      return this;
    }

    public Builder setNetwork(RequestModule network) {
      this.network = Preconditions.checkNotNull(network);
      return this;
    }

    public Builder setSymbolHolder(SymbolHolder symbolHolder) {
      // A null holder is rejected at once; a holder wrapping a null symbol is not caught until
      // get().
      this.symbolHolder = Preconditions.checkNotNull(symbolHolder);
      return this;
    }
  }
}
