package app.seldalix;

import app.network.LoggerProvider;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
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
 * Same wiring as the level component, producing SeldaLixTransactionRequest instances.
 */
public final class SeldaLixTransactionComponent implements SeldaLixTransactionComponentFactory {
  private final RequestModule requestModule;

  private final CoreModule coreModule;

  /**
   * Self-reference kept as a field; nothing in this class reads it.
   */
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
   * All bindings are applied before the request is handed out; the registry is read from
   * coreModule on every create().
   */
  private SeldaLixTransactionRequest injectSeldaLixTransactionRequest(
      SeldaLixTransactionRequest instance) {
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
  public SeldaLixTransactionRequest create() {
    // New request per call, since each holds its own symbol, level and parser.
    return injectSeldaLixTransactionRequest(SeldaLixTransactionRequestProvider.create());
  }

  public static final class Builder {
    private RequestModule requestModule;

    private CoreModule coreModule;

    private Builder() {
    }

    /**
     * coreModule is required; requestModule defaults to a new RequestModule when not given.
     */
    public SeldaLixTransactionComponentFactory build() {
      ObjectProviders.checkRequired(coreModule, CoreModule.class);
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      return new SeldaLixTransactionComponent(requestModule, coreModule);
    }

    public Builder coreModule(CoreModule coreModule) {
      // Null arguments are rejected instead of clearing the stored module.
      this.coreModule = ObjectProviders.checkNotNull(coreModule);
      return this;
    }

    public Builder requestModule(RequestModule requestModule) {
      this.requestModule = ObjectProviders.checkNotNull(requestModule);
      return this;
    }
  }
}
