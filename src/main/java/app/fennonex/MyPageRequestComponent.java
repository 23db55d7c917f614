package app.fennonex;

import base.ServiceBinder;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import core.AppCacheProvider;
import core.ConfigProvider;
import core.CoreModule;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.FeatureFlagsProvider;
import core.PortalPropertiesProvider;
import core.ServerConfigProvider;
import core.SessionProvider;
import core.SettingsProvider;
import core.TrackerProvider;
import core.UserPreferencesProvider;
import inject.ObjectProviders;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;

/**
 * Builds a MyPageRequestImpl per get() call; the model is created from the app cache's my-page
 * items each time.
 */
public final class MyPageRequestComponent implements MyPageRequestProvider {
  private final MyPageRequestComponent component = this;

  private final CoreModule appComponent;

  private final MyPageModule myPageModule;

  private final RequestModule networkModule;

  private MyPageRequestComponent(
      MyPageModule myPageModuleParam,
      CoreModule appComponentParam,
      RequestModule networkModuleParam) {
    this.appComponent = appComponentParam;
    this.myPageModule = myPageModuleParam;
    this.networkModule = networkModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model is tied to the cache provided by the core module, the same cache handed to the
   * request itself.
   */
  private MarketAndMyPageModel createModel() {
    return MyPageModule_ProvideModelFactory.provideModel(
        myPageModule, AppCacheProvider.provide(appComponent));
  }

  /**
   * Post-construction binding of base-class dependencies; same set and order as the market symbol
   * list component.
   */
  private MyPageRequestImpl injectMembers(MyPageRequestImpl instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(appComponent));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(
        instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, appComponent.getRegistry());
    ServiceBinder.bindSession(instance, SessionProvider.provide(appComponent));
    ServiceBinder.bindFeatureFlags(instance, FeatureFlagsProvider.provideFrom(appComponent));
    ServiceBinder.bindAppCache(instance, AppCacheProvider.provide(appComponent));
    ServiceBinder.bindUserPreferences(instance, UserPreferencesProvider.provideFrom(appComponent));
    ServiceBinder.bindServerConfig(instance, ServerConfigProvider.provide(appComponent));
    ServiceBinder.bindPortalProperties(instance, PortalPropertiesProvider.provideFrom(appComponent));
    ServiceBinder.bindSettings(instance, SettingsProvider.provide(appComponent));
    ServiceBinder.bindTracker(instance, TrackerProvider.provide(appComponent));
    ServiceBinder.bindDeviceProfile(instance, DeviceProfileProvider.provide(appComponent));
    ServiceBinder.bindDeviceStore(instance, DeviceStoreProvider.provide(appComponent));
    ServiceBinder.bindConfig(instance, ConfigProvider.provide(appComponent));
    return instance;
  }

  @Override
  public MyPageRequestImpl get() {
    // The cache and portal properties are fetched separately for the constructor and for the
    // model, one provider call each.
    return injectMembers(
        MyPageRequestImpl_Factory.create(
            AppCacheProvider.provide(appComponent),
            PortalPropertiesProvider.provideFrom(appComponent),
            createModel(),
            MyPageModule_ProvideServiceFactory.provideService(myPageModule)));
  }

  public static final class Builder {
    private MyPageModule myPageModule;

    private CoreModule appComponent;

    private RequestModule networkModule;

    private Builder() {}

    /**
     * Unlike the market component, the my-page module is optional and defaulted; only the core
     * module is required.
     */
    public MyPageRequestProvider build() {
      if (myPageModule == null) {
        this.myPageModule = new MyPageModule();
      }
      ObjectProviders.checkRequired(appComponent, CoreModule.class);
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      return new MyPageRequestComponent(myPageModule, appComponent, networkModule);
    }

    public Builder setAppComponent(CoreModule appComponent) {
      this.appComponent = ObjectProviders.requireNonNull(appComponent);
      return this;
    }

    public Builder setMyPageModule(MyPageModule myPageModule) {
      this.myPageModule = ObjectProviders.requireNonNull(myPageModule);
      return this;
    }

    public Builder setNetworkModule(RequestModule networkModule) {
      this.networkModule = ObjectProviders.requireNonNull(networkModule);
      return this;
    }
  }
}
