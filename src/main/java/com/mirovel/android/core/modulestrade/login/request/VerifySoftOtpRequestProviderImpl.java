package com.mirovel.android.core.modulestrade.login.request;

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
import injectutils.ObjectProviders;
import requestbase.BaseRequestInjector;

/**
 * A provider of {@link VerifySoftOtpRequest} which allows for setting members needed
 * by injection.
 */
public final class VerifySoftOtpRequestProviderImpl implements VerifySoftOtpRequestProvider {
  private final VerifySoftOtpRequestProviderImpl self = this;
  private final CoreModule component;
  private final RequestModule module;

  /**
   * Creates a new builder for {@link VerifySoftOtpRequestProviderImpl}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills every injected member of a freshly created soft OTP verify request from the core
   * component and the request module.
   */
  private VerifySoftOtpRequest injectMembers(VerifySoftOtpRequest instance) {
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(component));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(module));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(module));
    RequestBinder.bindListener(instance, LoggerProvider.provide(module));
    RequestBinder.bindInterceptorConfig(instance, component.getRegistry());
    BaseRequestInjector.injectServiceB(
        instance,
        ServiceBProvider.provide(component));
    BaseRequestInjector.injectServiceJ(
        instance,
        ServiceJProvider.provideServiceJ(component));
    BaseRequestInjector.injectServiceK(
        instance,
        ServiceKProvider.provide(component));
    BaseRequestInjector.injectServiceI(
        instance,
        ServiceIProvider.provideServiceI(component));
    BaseRequestInjector.injectServiceH(
        instance,
        ServiceHProvider.provide(component));
    BaseRequestInjector.injectServiceF(
        instance,
        ServiceFProvider.provideServiceF(component));
    BaseRequestInjector.injectServiceG(
        instance,
        ServiceGProvider.provide(component));
    BaseRequestInjector.injectServiceC(
        instance,
        ServiceCProvider.provide(component));
    BaseRequestInjector.injectDeviceProfile(
        instance,
        DeviceProfileProvider.provide(component));
    BaseRequestInjector.injectDeviceStore(
        instance,
        DeviceStoreProvider.provide(component));
    BaseRequestInjector.injectConfig(
        instance,
        ConfigProvider.provide(component));
    return instance;
  }

  @Override
  public VerifySoftOtpRequest get() {
    // The factory only constructs the object, so the request must pass through injectMembers
    // before use or its network and service members stay unset.
    VerifySoftOtpRequest instance = VerifySoftOtpRequestFactory.create();
    instance = injectMembers(instance);
    return instance;
  }

  private VerifySoftOtpRequestProviderImpl(CoreModule componentParam, RequestModule moduleParam) {
    this.component = componentParam;
    this.module = moduleParam;
  }

  /**
   * Builder for {@link VerifySoftOtpRequestProviderImpl}.
   */
  public static final class Builder {
    private CoreModule component;
    private RequestModule module;

    /**
     * Creates a new instance of the factory managed by {@link VerifySoftOtpRequestProviderImpl}.
     */
    public VerifySoftOtpRequestProvider build() {
      // The core component has no default, so build refuses to proceed without it, while the
      // request module falls back to a fresh instance.
      ObjectProviders.checkBuilderRequirement(component, CoreModule.class);
      if (module == null) {
        this.module = new RequestModule();
      }
      return new VerifySoftOtpRequestProviderImpl(component, module);
    }

    /**
     * Null is rejected here rather than at build time, so a null component surfaces at the call
     * that supplied it.
     */
    public Builder setComponent(CoreModule component) {
      this.component = ObjectProviders.checkNotNull(component);
      return this;
    }

    /**
     * An explicit module replaces the default; passing null is rejected instead of meaning use the
     * default.
     */
    public Builder setModule(RequestModule module) {
      this.module = ObjectProviders.checkNotNull(module);
      return this;
    }

    private Builder() {}
  }
}
