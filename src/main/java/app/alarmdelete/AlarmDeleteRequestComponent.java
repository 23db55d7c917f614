/*
 * Makes AlarmDeleteRequest objects with their dependencies set. The Builder takes a RequestModule,
 * which is optional and defaults to a new one, and a CoreModule, which is required. get() creates
 * a request and runs it through injectAlarmDeleteRequest. That method binds the networking pieces
 * from the RequestModule and the CoreModule's registry, then the service objects from the
 * CoreModule, before the request is returned.
 */
package app.alarmdelete;

import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.LoggerProvider;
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
 * Builds AlarmDeleteRequest instances from the two modules held here; each get() returns a new,
 * fully bound request.
 */
public final class AlarmDeleteRequestComponent implements AlarmDeleteRequest.Provider {
  private final RequestModule requestModule;

  private final CoreModule coreModule;

  private AlarmDeleteRequestComponent(RequestModule requestModuleParam, CoreModule coreModuleParam) {
    this.requestModule = requestModuleParam;
    this.coreModule = coreModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is five RequestBinder bindings, then eleven ComponentInjector calls. Each call asks
   * its provider again, because this component keeps no instances between injections.
   */
  private AlarmDeleteRequest injectAlarmDeleteRequest(AlarmDeleteRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(requestModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(requestModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(requestModule));
    // The interceptor configuration is taken directly from the CoreModule's registry.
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
  public AlarmDeleteRequest get() {
    // The protected AlarmDeleteRequest constructor is reachable here only because both classes
    // share a package.
    return injectAlarmDeleteRequest(new AlarmDeleteRequest());
  }

  public static final class Builder {
    private RequestModule requestModule;

    private CoreModule coreModule;

    private Builder() {
    }

    /**
     * If coreModule was never set, checkBuilderRequirement throws IllegalStateException; a missing
     * requestModule is filled with a new RequestModule instead.
     */
    public AlarmDeleteRequest.Provider build() {
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      return new AlarmDeleteRequestComponent(requestModule, coreModule);
    }

    public Builder coreModule(CoreModule coreModule) {
      // A null argument throws NullPointerException here, at the setter, rather than later at
      // build().
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder requestModule(RequestModule requestModule) {
      this.requestModule = Preconditions.checkNotNull(requestModule);
      return this;
    }
  }
}
