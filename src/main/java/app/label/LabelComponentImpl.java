/*
 * Wires a new LabelRequest with its network and core dependencies. The builder collects a
 * RequestModule and a CoreModule. It creates a default RequestModule when none is given, but it
 * rejects a missing CoreModule. get creates a fresh request through LabelRequestFactory and passes
 * it to injectRequest, which sets each dependency from providers that read those two modules.
 * Every get call returns a new request, and nothing is cached.
 */
package app.label;

import core.CoreModule;
import core.ConfigProvider;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import logging.ComponentInjector;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import app.network.LoggerProvider;
import dagger.internal.Preconditions;
import core.ServiceFProvider;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

public final class LabelComponentImpl implements LabelComponent {

  private final CoreModule appComponent;

  private final RequestModule networkModule;

  private final LabelComponentImpl self = this;

  public static LabelComponentBuilder builder() {
    return new LabelComponentBuilder();
  }

  /**
   * Binds the request's network parts from both modules first, then its info providers from the
   * core module. It mutates and returns the same request it was given.
   */
  private LabelRequest injectRequest(LabelRequest labelRequest) {
    RequestBinder.bindClientFactory(labelRequest, DataStoreProvider.provide(appComponent));
    RequestBinder.bindBodyDecoder(labelRequest, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(labelRequest, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(labelRequest, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(labelRequest, appComponent.getRegistry());
    ComponentInjector.injectBaseInfo(labelRequest, ServiceBProvider.provide(appComponent));
    ComponentInjector.injectSessionInfo(labelRequest, ServiceJProvider.provideServiceJ(appComponent));
    ComponentInjector.injectProductInfo(labelRequest, ServiceKProvider.provide(appComponent));
    ComponentInjector.injectExtraInfo(labelRequest, ServiceIProvider.provideServiceI(appComponent));
    ComponentInjector.injectStorageInfo(labelRequest, ServiceHProvider.provide(appComponent));
    ComponentInjector.injectTrackerInfo(labelRequest, ServiceFProvider.provideServiceF(appComponent));
    ComponentInjector.injectEventInfo(labelRequest, ServiceGProvider.provide(appComponent));
    ComponentInjector.injectPageInfo(labelRequest, ServiceCProvider.provide(appComponent));
    ComponentInjector.injectAdsInfo(labelRequest, DeviceProfileProvider.provide(appComponent));
    ComponentInjector.injectAdsConfig(labelRequest, DeviceStoreProvider.provide(appComponent));
    ComponentInjector.injectUserInfo(labelRequest, ConfigProvider.provide(appComponent));
    return labelRequest;
  }

  @Override
  public LabelRequest get() {
    // LabelRequestFactory only calls the constructor, so the request has none of its dependencies
    // until injectRequest runs.
    return injectRequest(LabelRequestFactory.create());
  }

  /**
   * Private, so instances come only from LabelComponentBuilder.build.
   */
  private LabelComponentImpl(RequestModule networkModuleParam, CoreModule appComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static final class LabelComponentBuilder {
    private RequestModule networkModule;

    private CoreModule appComponent;

    private LabelComponentBuilder() {
    }

    public LabelComponentBuilder setNetworkModule(
        RequestModule networkModule) {
      // checkNotNull rejects null as soon as it is set, so a null module fails here rather than in
      // build.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public LabelComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LabelComponent build() {
      // A missing network module is replaced by a default one, so calling setNetworkModule is
      // optional.
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      // The core module has no default, so build throws if setAppComponent was never called.
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      return new LabelComponentImpl(networkModule, appComponent);
    }
  }
}
