/*
 * Produces CloudTraderService objects wired for network use. A built component keeps one
 * RequestModule and one CoreModule. Each get() creates a new service through
 * CloudTraderServiceFactory, then sets its request collaborators from the RequestModule and its
 * registry, storage and context values from the CoreModule. The builder requires the CoreModule
 * and falls back to a default RequestModule.
 */
package app.broker;

import app.broker.CloudTraderService.CloudTraderServiceProvider;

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

public final class CloudTraderComponent implements CloudTraderServiceProvider {
  /**
   * Supplies the body decoder, response splitter and listener bound in inject.
   */
  private final RequestModule module;

  /**
   * Supplies the client factory, the interceptor registry and every ComponentInjector value.
   */
  private final CoreModule appComponent;

  private final CloudTraderComponent self;

  private CloudTraderComponent(RequestModule module, CoreModule appComponent) {
    this.self = this;
    this.module = module;
    this.appComponent = appComponent;

  }

  public static CloudTraderComponentBuilder builder() {
    return new CloudTraderComponentBuilder();
  }

  /**
   * RequestBinder bindings come before the ComponentInjector injections. The method returns its
   * argument so get() can chain it onto the factory call.
   */
  private CloudTraderService inject(CloudTraderService instance) {
    RequestBinder.bindClientFactory(
        instance,
        DataStoreProvider.provide(appComponent));
    RequestBinder.bindBodyDecoder(
        instance,
        RequestBuilderProvider.provide(module));
    RequestBinder.bindResponseSplitter(
        instance, ResultProvider.provide(module));
    RequestBinder.bindListener(
        instance, LoggerProvider.provide(module));
    RequestBinder.bindInterceptorConfig(
        instance, appComponent.getRegistry());

    ComponentInjector.injectBaseInfo(
        instance, ServiceBProvider.provide(appComponent));
    ComponentInjector.injectSessionInfo(
        instance, ServiceJProvider.provideServiceJ(appComponent));
    ComponentInjector.injectProductInfo(
        instance, ServiceKProvider.provide(appComponent));
    ComponentInjector.injectExtraInfo(
        instance, ServiceIProvider.provideServiceI(appComponent));
    ComponentInjector.injectStorageInfo(
        instance, ServiceHProvider.provide(appComponent));
    ComponentInjector.injectTrackerInfo(
        instance, ServiceFProvider.provideServiceF(appComponent));
    ComponentInjector.injectEventInfo(
        instance, ServiceGProvider.provide(appComponent));
    ComponentInjector.injectPageInfo(
        instance, ServiceCProvider.provide(appComponent));
    ComponentInjector.injectAdsInfo(
        instance, DeviceProfileProvider.provide(appComponent));
    ComponentInjector.injectAdsConfig(
        instance, DeviceStoreProvider.provide(appComponent));
    ComponentInjector.injectUserInfo(
        instance, ConfigProvider.provide(appComponent));
    return instance;
  }

  @Override
  public CloudTraderService get() {
    // Each call yields a separate service, because the factory constructs a new one every time.
    return inject(CloudTraderServiceFactory.create());
  }

  public static final class CloudTraderComponentBuilder {
    private RequestModule module;

    private CoreModule appComponent;

    private CloudTraderComponentBuilder() {}

    /**
     * The CoreModule check runs first, so a missing CoreModule throws IllegalStateException before
     * any default RequestModule is built. Calling build() twice on one builder reuses the default
     * created the first time.
     */
    public CloudTraderServiceProvider build() {
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      if (module == null) {
        this.module = new RequestModule();
      }
      return new CloudTraderComponent(module, appComponent);
    }

    /**
     * Required before build(); null is rejected here rather than at build time.
     */
    public CloudTraderComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Optional override of the default RequestModule; null is rejected immediately.
     */
    public CloudTraderComponentBuilder setModule(RequestModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
