/*
 * Creates ViopDailyOrdersRequest objects and supplies their dependencies, in the shape of a Dagger
 * component. The Builder requires a CoreModule and creates a new RequestModule when none is given,
 * then returns the component as a ViopDailyOrdersProvider. Each get() call makes a new request
 * through ViopDailyOrdersRequestFactory and passes it to injectMembers. injectMembers binds
 * network collaborators from both modules and then injects service values from the core module.
 */
package app.trade.request3;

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
import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.ResultProvider;
import dagger.internal.Preconditions;
import logging.ComponentInjector;

public final class ViopDailyOrdersComponent implements ViopDailyOrdersProvider {
  private final ViopDailyOrdersComponent self = this;

  /**
   * Source of the data store, the registry and every service provider used in injectMembers.
   */
  private final CoreModule coreModule;

  /**
   * Source of the body decoder, response splitter and listener bound to each request.
   */
  private final RequestModule requestModule;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls every provider again for each request, so whether requests share these objects depends
   * on the providers. The method returns the same instance it was given.
   */
  private ViopDailyOrdersRequest injectMembers(ViopDailyOrdersRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(requestModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(requestModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(requestModule));
    // The interceptor config is read directly from the core module's registry rather than through
    // a provider class.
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
  public ViopDailyOrdersRequest get() {
    // Nothing is cached here, so each call returns a separate, newly injected request.
    return injectMembers(ViopDailyOrdersRequestFactory.newInstance());
  }

  private ViopDailyOrdersComponent(CoreModule coreModuleParam, RequestModule requestModuleParam) {

    this.coreModule = coreModuleParam;
    this.requestModule = requestModuleParam;

  }

  public static final class Builder {
    private CoreModule coreModule;

    private RequestModule requestModule;

    private Builder() {}

    public ViopDailyOrdersProvider build() {
      // build fails when coreModule was never set, because a CoreModule has no default.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      // The request module is optional, and a new default RequestModule stands in when it was not
      // supplied.
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      return new ViopDailyOrdersComponent(coreModule, requestModule);
    }

    public Builder coreModule(CoreModule coreModuleParam) {
      // The argument goes through Preconditions.checkNotNull before it is stored.
      this.coreModule = Preconditions.checkNotNull(coreModuleParam);
      return this;
    }

    public Builder requestModule(RequestModule requestModuleParam) {
      // A null argument is rejected at once by checkNotNull instead of failing later in build.
      this.requestModule = Preconditions.checkNotNull(requestModuleParam);
      return this;
    }
  }

}
