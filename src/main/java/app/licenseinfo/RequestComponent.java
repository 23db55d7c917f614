/*
 * Produces ready-to-use LicenseInfoRequest objects. The builder needs a core module and takes an
 * optional RequestModule. get() then constructs a bare request through RequestCreator and passes
 * it through inject() before returning it. inject() binds network pieces from the RequestModule
 * and fills the base-component services from the core module.
 */
package app.licenseinfo;

import core.CoreModule;
import core.ConfigProvider;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

import dagger.internal.Preconditions;
import logging.ComponentInjector;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

final class RequestComponent implements LicenseInfoRequest.RequestFactory {

  private final CoreModule appModule;

  private final RequestModule networkModule;

  private final RequestComponent self = this;

  public static Builder builder() {
    return new Builder();
  }

  private RequestComponent(CoreModule appModuleParam, RequestModule networkModuleParam) {
    this.appModule = appModuleParam;
    this.networkModule = networkModuleParam;
  }

  /**
   * Each binder and injector call sets one dependency on the instance from a provider; get() runs
   * this on every new request, so no caller receives an uninjected instance from this component.
   */
  private LicenseInfoRequest inject(LicenseInfoRequest instance) {
    // The first five calls attach network handling: client factory, body decoder, response
    // splitter, listener and interceptor config. The interceptor config is taken straight from the
    // core module's registry.
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(appModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, appModule.getRegistry());
    // The remaining calls fill the base-component info slots, each from a core-module provider.
    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(appModule));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(appModule));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(appModule));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(appModule));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(appModule));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(appModule));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(appModule));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(appModule));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(appModule));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(appModule));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(appModule));
    return instance;
  }

  @Override
  public LicenseInfoRequest get() {
    // Each call yields a distinct request.
    return inject(RequestCreator.create());
  }

  static final class Builder {
    private CoreModule appModule;

    private RequestModule networkModule;

    private Builder() {
    }

    public LicenseInfoRequest.RequestFactory build() {
      Preconditions.checkBuilderRequirement(appModule, CoreModule.class);
      // A missing RequestModule is replaced by a default one, whereas a missing core module makes
      // checkBuilderRequirement throw IllegalStateException.
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      return new RequestComponent(appModule, networkModule);
    }

    public Builder setAppModule(CoreModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setNetworkModule(RequestModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
