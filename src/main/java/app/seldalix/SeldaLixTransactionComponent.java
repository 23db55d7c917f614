/*
 * Produces SeldaLixTransactionRequest objects behind the SeldaLixTransactionComponentFactory
 * interface. Its Builder demands a CoreModule and falls back to a new RequestModule when none was
 * given. Each create builds a bare request via SeldaLixTransactionRequestProvider. It binds the
 * request-module and core-module dependencies in injectSeldaLixTransactionRequest, then returns
 * the request. The symbol, parser, listener and level remain for the caller to set.
 */
package app.seldalix;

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
import dagger.internal.Preconditions;
import logging.ComponentInjector;

/**
 * Same wiring as the level component, producing SeldaLixTransactionRequest instances.
 */
public final class SeldaLixTransactionComponent implements SeldaLixTransactionComponentFactory {
  /**
   * Supplies the RequestBuilderProvider, ResultProvider and LoggerProvider bindings; the builder
   * guarantees it is never null.
   */
  private final RequestModule requestModule;

  /**
   * Supplies the interceptor registry and every core-side provider; the builder requires it.
   */
  private final CoreModule coreModule;

  private final SeldaLixTransactionComponent seldaLixTransactionComponent = this;

  private SeldaLixTransactionComponent(RequestModule requestModuleParam,
      CoreModule coreModuleParam) {
    this.requestModule = requestModuleParam;
    this.coreModule = coreModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills the given request in place and returns it. The five RequestBinder calls precede the
   * ComponentInjector calls. Each provider is queried per request, so whether values are shared
   * between requests is decided by the provider.
   */
  private SeldaLixTransactionRequest injectSeldaLixTransactionRequest(
      SeldaLixTransactionRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(requestModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(requestModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(requestModule));
    RequestBinder.bindInterceptorConfig(instance, coreModule.getRegistry());
    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(coreModule));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(coreModule));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(coreModule));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(coreModule));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(coreModule));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(coreModule));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(coreModule));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(coreModule));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(coreModule));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(coreModule));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(coreModule));
    return instance;
  }

  @Override
  public SeldaLixTransactionRequest create() {
    // No caching: two calls give two separate, separately injected requests.
    return injectSeldaLixTransactionRequest(SeldaLixTransactionRequestProvider.create());
  }

  public static final class Builder {
    private RequestModule requestModule;

    private CoreModule coreModule;

    private Builder() {
    }

    public SeldaLixTransactionComponentFactory build() {
      // A missing core module fails here, before the default request module is applied.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      return new SeldaLixTransactionComponent(requestModule, coreModule);
    }

    public Builder coreModule(CoreModule coreModule) {
      // Null is refused immediately, so build only needs to know whether this setter was called.
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder requestModule(RequestModule requestModule) {
      // Optional; if it is never called, build substitutes a new RequestModule.
      this.requestModule = Preconditions.checkNotNull(requestModule);
      return this;
    }
  }
}
