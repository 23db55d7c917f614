package app.label;

import core.CoreModule;
import core.BaseInfoProvider;
import core.ConfigProvider;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.EventInfoProvider;
import core.ExtraInfoProvider;
import core.PageInfoProvider;
import core.PortalPropertiesProvider;
import core.ProductInfoProvider;
import core.SessionInfoProvider;
import core.StorageInfoProvider;
import logging.ComponentInjector;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import app.network.LoggerProvider;
import sa.b_2;

public final class LabelComponentImpl implements LabelComponent {

  private final CoreModule appComponent;

  private final RequestModule networkModule;

  private final LabelComponentImpl self = this;

  public static LabelComponentBuilder builder() {
    return new LabelComponentBuilder();
  }

  /**
   * Fills every injected field of a new request before it is handed out. Network parts come from
   * the request module, and context information comes from the core module.
   */
  private LabelRequest injectRequest(LabelRequest labelRequest) {
    RequestBinder.bindClientFactory(labelRequest, DataStoreProvider.provide(appComponent));
    RequestBinder.bindBodyDecoder(labelRequest, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(labelRequest, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(labelRequest, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(labelRequest, appComponent.getRegistry());
    ComponentInjector.injectBaseInfo(labelRequest, BaseInfoProvider.provide(appComponent));
    ComponentInjector.injectSessionInfo(labelRequest, SessionInfoProvider.provide(appComponent));
    ComponentInjector.injectProductInfo(labelRequest, ProductInfoProvider.provide(appComponent));
    ComponentInjector.injectExtraInfo(labelRequest, ExtraInfoProvider.provide(appComponent));
    ComponentInjector.injectStorageInfo(labelRequest, StorageInfoProvider.provide(appComponent));
    ComponentInjector.injectTrackerInfo(labelRequest, PortalPropertiesProvider.provide(appComponent));
    ComponentInjector.injectEventInfo(labelRequest, EventInfoProvider.provide(appComponent));
    ComponentInjector.injectPageInfo(labelRequest, PageInfoProvider.provide(appComponent));
    ComponentInjector.injectAdsInfo(labelRequest, DeviceProfileProvider.provide(appComponent));
    ComponentInjector.injectAdsConfig(labelRequest, DeviceStoreProvider.provide(appComponent));
    ComponentInjector.injectUserInfo(labelRequest, ConfigProvider.provide(appComponent));
    return labelRequest;
  }

  @Override
  public LabelRequest get() {
    // Each call returns a new, fully injected request.
    return injectRequest(LabelRequestFactory.create());
  }

  /**
   * Parameter order is network module first, unlike the field order; callers must pass arguments
   * in this order.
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
      this.networkModule = b_2.b(networkModule);
      return this;
    }

    public LabelComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = b_2.b(appComponent);
      return this;
    }

    public LabelComponent build() {
      // The network module falls back to a new instance when unset; the core module gets no
      // default.
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      b_2.a(appComponent, CoreModule.class);
      return new LabelComponentImpl(networkModule, appComponent);
    }
  }
}
