/*
 * Assembles SymbolListRequest objects for the broker list. A built component holds one
 * RequestModule and one CoreModule. Each get() call takes a request from SymbolListRequestFactory
 * and fills in its network collaborators and its context dependencies from those two modules. The
 * builder must be given a CoreModule before build(); a RequestModule is optional and is created
 * when absent.
 */
package app.broker;

import core.CoreModule;
import core.ConfigProvider;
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

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

import dagger.internal.Preconditions;
import logging.ComponentInjector;

public final class BrokerListComponent implements SymbolListRequestProvider {
  /**
   * Source of the client factory, the interceptor registry and every ComponentInjector value; it
   * is filled by the builder's setAppComponent.
   */
  private final CoreModule module;

  /**
   * Source of the body decoder, response splitter and listener; it is filled by the builder's
   * setModule or defaulted in build().
   */
  private final RequestModule appComponent;

  private final BrokerListComponent self;

  private BrokerListComponent(RequestModule appComponent, CoreModule module) {
    this.self = this;
    this.module = module;
    this.appComponent = appComponent;

  }

  public static BrokerListComponentBuilder builder() {
    return new BrokerListComponentBuilder();
  }

  /**
   * RequestBinder bindings are applied first, then the ComponentInjector values. The method
   * returns the instance it was given so get() can return it directly. Every provider is called
   * again on each injection.
   */
  private SymbolListRequest inject(SymbolListRequest instance) {
    RequestBinder.bindClientFactory(
        instance,
        DataStoreProvider.provide(module));
    RequestBinder.bindBodyDecoder(
        instance,
        RequestBuilderProvider.provide(appComponent));
    RequestBinder.bindResponseSplitter(
        instance, ResultProvider.provide(appComponent));
    RequestBinder.bindListener(
        instance, LoggerProvider.provide(appComponent));
    RequestBinder.bindInterceptorConfig(
        instance, module.getRegistry());

    ComponentInjector.injectBaseInfo(
        instance, ServiceBProvider.provide(module));
    ComponentInjector.injectSessionInfo(
        instance, ServiceJProvider.provideServiceJ(module));
    ComponentInjector.injectProductInfo(
        instance, ServiceKProvider.provide(module));
    ComponentInjector.injectExtraInfo(
        instance, ServiceIProvider.provideServiceI(module));
    ComponentInjector.injectStorageInfo(
        instance, ServiceHProvider.provide(module));
    ComponentInjector.injectTrackerInfo(
        instance, ServiceFProvider.provideServiceF(module));
    ComponentInjector.injectEventInfo(
        instance, ServiceGProvider.provide(module));
    ComponentInjector.injectPageInfo(
        instance, ServiceCProvider.provide(module));
    ComponentInjector.injectAdsInfo(
        instance, DeviceProfileProvider.provide(module));
    ComponentInjector.injectAdsConfig(
        instance, DeviceStoreProvider.provide(module));
    ComponentInjector.injectUserInfo(
        instance, ConfigProvider.provide(module));
    return instance;
  }

  @Override
  public SymbolListRequest get() {
    // ServiceGProvider is consulted twice per request: here as the factory's input, and again in
    // inject for injectEventInfo.
    return inject(SymbolListRequestFactory.create(ServiceGProvider.provide(module)));
  }

  public static final class BrokerListComponentBuilder {
    private RequestModule appComponent;

    private CoreModule module;

    private BrokerListComponentBuilder() {}

    /**
     * Only the CoreModule is required: a missing one makes checkBuilderRequirement throw
     * IllegalStateException. A missing RequestModule is replaced by a new default one before that
     * check runs.
     */
    public SymbolListRequestProvider build() {
      if (appComponent == null) {
        this.appComponent = new RequestModule();
      }
      Preconditions.checkBuilderRequirement(module, CoreModule.class);
      return new BrokerListComponent(appComponent, module);
    }

    /**
     * Takes the CoreModule, stores it in the builder's module field, and rejects null immediately
     * through checkNotNull.
     */
    public BrokerListComponentBuilder setAppComponent(CoreModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Takes the RequestModule and stores it in appComponent; calling this is optional because
     * build() supplies a default.
     */
    public BrokerListComponentBuilder setModule(RequestModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
