/*
 * Builds MyPageRequestImpl instances and wires their dependencies. A Builder takes a required
 * CoreModule and an optional MyPageModule and RequestModule, which default to new instances. Each
 * get call builds a request from four parts: the core module's ServiceK and ServiceF values, a
 * model seeded from that ServiceK value acting as AppCache, and the module's PortfolioParams.
 * injectMembers then binds network parts and service values before the request is returned. The
 * three modules are fixed at construction and shared by all requests from one component.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import core.ConfigProvider;
import core.CoreModule;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import dagger.internal.Preconditions;
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import logging.ComponentInjector;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

public final class MyPageRequestComponent implements MyPageRequestProvider {
  private final MyPageRequestComponent component = this;

  private final CoreModule appComponent;

  private final MyPageModule myPageModule;

  private final RequestModule networkModule;

  /**
   * Private, so instances come only from Builder.build, after the core module has been checked.
   */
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
   * Seeds a new model from the AppCache that the ServiceK provider returns, and checkNotNull
   * rejects a null model.
   */
  private MarketAndMyPageModel createModel() {
    return MyPageModule_ProvideModelFactory.provideModel(
        myPageModule, ServiceKProvider.provide(appComponent));
  }

  /**
   * Binds the same dependencies in the same order as the market component. RequestBinder parts
   * from the network module and registry come first, then ComponentInjector values from the core
   * module. The request is returned for chaining into get.
   */
  private MyPageRequestImpl injectMembers(MyPageRequestImpl instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(appComponent));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(networkModule));
    RequestBinder.bindResponseSplitter(
        instance, ResultProvider.provide(networkModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(networkModule));
    RequestBinder.bindInterceptorConfig(instance, appComponent.getRegistry());
    ComponentInjector.injectBaseInfo(instance, ServiceBProvider.provide(appComponent));
    ComponentInjector.injectSessionInfo(instance, ServiceJProvider.provideServiceJ(appComponent));
    ComponentInjector.injectProductInfo(instance, ServiceKProvider.provide(appComponent));
    ComponentInjector.injectExtraInfo(instance, ServiceIProvider.provideServiceI(appComponent));
    ComponentInjector.injectStorageInfo(instance, ServiceHProvider.provide(appComponent));
    ComponentInjector.injectTrackerInfo(instance, ServiceFProvider.provideServiceF(appComponent));
    ComponentInjector.injectEventInfo(instance, ServiceGProvider.provide(appComponent));
    ComponentInjector.injectPageInfo(instance, ServiceCProvider.provide(appComponent));
    ComponentInjector.injectAdsInfo(instance, DeviceProfileProvider.provide(appComponent));
    ComponentInjector.injectAdsConfig(instance, DeviceStoreProvider.provide(appComponent));
    ComponentInjector.injectUserInfo(instance, ConfigProvider.provide(appComponent));
    return instance;
  }

  @Override
  public MyPageRequestImpl get() {
    // Argument order matters: the ServiceK value fills the AppCache parameter, and the ServiceF
    // value fills the PortalProperties parameter, which the request constructor hands to the
    // model.
    return injectMembers(
        MyPageRequestImpl_Factory.create(
            ServiceKProvider.provide(appComponent),
            ServiceFProvider.provideServiceF(appComponent),
            createModel(),
            MyPageModule_ProvideServiceFactory.provideService(myPageModule)));
  }

  public static final class Builder {
    private MyPageModule myPageModule;

    private CoreModule appComponent;

    private RequestModule networkModule;

    private Builder() {}

    public MyPageRequestProvider build() {
      // A default MyPageModule is enough here, since it holds no state.
      if (myPageModule == null) {
        this.myPageModule = new MyPageModule();
      }
      // Only the CoreModule is required, and a missing one throws IllegalStateException from
      // checkBuilderRequirement.
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      if (networkModule == null) {
        this.networkModule = new RequestModule();
      }
      return new MyPageRequestComponent(myPageModule, appComponent, networkModule);
    }

    /**
     * Each setter throws NullPointerException on null and returns the builder for chaining.
     */
    public Builder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setMyPageModule(MyPageModule myPageModule) {
      this.myPageModule = Preconditions.checkNotNull(myPageModule);
      return this;
    }

    public Builder setNetworkModule(RequestModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
