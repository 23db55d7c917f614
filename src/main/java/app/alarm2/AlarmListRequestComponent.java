package app.alarm2;

import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.LoggerProvider;
import app.network.ResultProvider;
import request.RequestInjector;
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
import checks.ObjectProviders;

/**
 * Builds AlarmListRequest instances and fills every dependency slot from the two modules held
 * here; each get() returns a new, fully bound request.
 */
public final class AlarmListRequestComponent implements AlarmListRequest.Provider {
  private final RequestModule requestModule;

  private final CoreModule coreModule;

  /**
   * Self-reference kept as a field; nothing in this class reads it.
   */
  private final AlarmListRequestComponent alarmListRequestComponent = this;

  private AlarmListRequestComponent(RequestModule requestModuleParam, CoreModule coreModuleParam) {
    this.requestModule = requestModuleParam;
    this.coreModule = coreModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every binder call runs before the request is returned, so a caller never sees a request with
   * an unbound collaborator. coreModule.getRegistry() is read on each call rather than cached.
   */
  private AlarmListRequest injectAlarmListRequest(AlarmListRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(coreModule));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(requestModule));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(requestModule));
    RequestBinder.bindListener(instance, LoggerProvider.provide(requestModule));
    RequestBinder.bindInterceptorConfig(instance, coreModule.getRegistry());
    RequestInjector.bindServiceB(instance, ServiceBProvider.provide(coreModule));
    RequestInjector.bindServiceJ(instance, ServiceJProvider.provideServiceJ(coreModule));
    RequestInjector.bindServiceK(instance, ServiceKProvider.provide(coreModule));
    RequestInjector.bindServiceI(instance, ServiceIProvider.provideServiceI(coreModule));
    RequestInjector.bindServiceH(instance, ServiceHProvider.provide(coreModule));
    RequestInjector.bindServiceF(instance, ServiceFProvider.provideServiceF(coreModule));
    RequestInjector.bindServiceG(instance, ServiceGProvider.provide(coreModule));
    RequestInjector.bindServiceC(instance, ServiceCProvider.provide(coreModule));
    RequestInjector.bindDeviceProfile(instance, DeviceProfileProvider.provide(coreModule));
    RequestInjector.bindDeviceStore(instance, DeviceStoreProvider.provide(coreModule));
    RequestInjector.bindConfig(instance, ConfigProvider.provide(coreModule));
    return instance;
  }

  @Override
  public AlarmListRequest get() {
    // A fresh instance per call; requests carry per-call state such as the callback, so they are
    // not shared.
    return injectAlarmListRequest(AlarmListRequestProvider.create());
  }

  public static final class Builder {
    private RequestModule requestModule;

    private CoreModule coreModule;

    private Builder() {
    }

    /**
     * requestModule is optional and defaults to a new RequestModule; coreModule is required and
     * checkRequired rejects a build without it.
     */
    public AlarmListRequest.Provider build() {
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      ObjectProviders.checkRequired(coreModule, CoreModule.class);
      return new AlarmListRequestComponent(requestModule, coreModule);
    }

    public Builder coreModule(CoreModule coreModule) {
      // Null is refused here, so a module cannot be unset once given.
      this.coreModule = ObjectProviders.checkNotNull(coreModule);
      return this;
    }

    public Builder requestModule(RequestModule requestModule) {
      this.requestModule = ObjectProviders.checkNotNull(requestModule);
      return this;
    }
  }
}
