package app.licenseinfo;

import core.CoreModule;
import core.ConfigProvider;
import core.ConnectivityProvider;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.EncryptorProvider;
import core.LanguageProvider;
import core.QueryParamsProvider;
import core.ResourcesProvider;
import core.ServerConfigProvider;
import core.SessionProvider;
import core.UserInfoProvider;

import network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

import base.RequestInjector;

/**
 * Each get() creates a new LicenseInfoRequest and fills in every dependency before returning it,
 * so callers only receive fully populated requests.
 */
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
   * Binds the network collaborators first, then the shared request dependencies. Every value comes
   * from one of the two modules this component holds.
   */
  private LicenseInfoRequest inject(LicenseInfoRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(appModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, appModule.getRegistry());
    RequestInjector.injectSession(instance, SessionProvider.provide(appModule));
    RequestInjector.injectServerConfig(instance, ServerConfigProvider.provideServerConfig(appModule));
    RequestInjector.injectQueryParams(instance, QueryParamsProvider.provide(appModule));
    RequestInjector.injectEncryptor(instance, EncryptorProvider.provideEncryptor(appModule));
    RequestInjector.injectUserInfo(instance, UserInfoProvider.provide(appModule));
    RequestInjector.injectLanguage(instance, LanguageProvider.provideLanguage(appModule));
    RequestInjector.injectConnectivity(instance, ConnectivityProvider.provide(appModule));
    RequestInjector.injectResources(instance, ResourcesProvider.provide(appModule));
    RequestInjector.injectDeviceProfile(instance, DeviceProfileProvider.provide(appModule));
    RequestInjector.injectDeviceStore(instance, DeviceStoreProvider.provide(appModule));
    RequestInjector.injectConfig(instance, ConfigProvider.provide(appModule));
    return instance;
  }

  @Override
  public LicenseInfoRequest get() {
    return inject(RequestCreator.create());
  }

  static final class Builder {
    private CoreModule appModule;

    private RequestModule networkModule;

    private Builder() {
    }

    /**
     * A missing network module is replaced by a new RequestModule, so only the app module has to
     * be supplied.
     */
    public LicenseInfoRequest.RequestFactory build() {
      sa.b_2.a(appModule, CoreModule.class);
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      return new RequestComponent(appModule, networkModule);
    }

    public Builder setAppModule(CoreModule appModule) {
      this.appModule = sa.b_2.b(appModule);
      return this;
    }

    public Builder setNetworkModule(RequestModule networkModule) {
      this.networkModule = sa.b_2.b(networkModule);
      return this;
    }
  }
}
