/*
 * Hands out AlbeTiaVerifySmsRequest objects ready for use. get creates a plain instance through
 * TradeRequestFactory, then injectMembers attaches network parts from the RequestModule and
 * context services from the CoreModule. The Builder holds both modules: the core module is
 * compulsory, and a missing request module is replaced with a new RequestModule. Each get call
 * builds a separate request.
 */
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
import dagger.internal.Preconditions;
import logging.ComponentInjector;

/**
 * A provider of {@link AlbeTiaVerifySmsRequest} which allows for setting members needed
 * by injection.
 */
public final class RequestProviderImpl3 implements AlbeTiaVerifySmsRequestProvider {
  private final RequestProviderImpl3 self = this;
  /**
   * Origin of the data store, the registry and all ComponentInjector services. It is never null
   * after build.
   */
  private final CoreModule component;
  /**
   * Origin of the decoder, splitter and listener bindings.
   */
  private final RequestModule module;

  /**
   * Creates a new builder for {@link RequestProviderImpl3}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Does the RequestBinder bindings first, then the service injections, and returns its argument.
   */
  private AlbeTiaVerifySmsRequest injectMembers(AlbeTiaVerifySmsRequest instance) {
    // The client factory is the only network binding taken from the component. The remaining three
    // are taken from the module.
    RequestBinder.bindClientFactory(instance, DataStoreProvider.provide(component));
    RequestBinder.bindBodyDecoder(instance, RequestBuilderProvider.provide(module));
    RequestBinder.bindResponseSplitter(instance, ResultProvider.provide(module));
    RequestBinder.bindListener(instance, LoggerProvider.provide(module));
    // The registry for interceptors comes straight off the component.
    RequestBinder.bindInterceptorConfig(instance, component.getRegistry());
    // Each injection below gives the request one service drawn from the component.
    ComponentInjector.injectBaseInfo(
        instance,
        ServiceBProvider.provide(component));
    ComponentInjector.injectSessionInfo(
        instance,
        ServiceJProvider.provideServiceJ(component));
    ComponentInjector.injectProductInfo(
        instance,
        ServiceKProvider.provide(component));
    ComponentInjector.injectExtraInfo(
        instance,
        ServiceIProvider.provideServiceI(component));
    ComponentInjector.injectStorageInfo(
        instance,
        ServiceHProvider.provide(component));
    ComponentInjector.injectTrackerInfo(
        instance,
        ServiceFProvider.provideServiceF(component));
    ComponentInjector.injectEventInfo(
        instance,
        ServiceGProvider.provide(component));
    ComponentInjector.injectPageInfo(
        instance,
        ServiceCProvider.provide(component));
    ComponentInjector.injectAdsInfo(
        instance,
        DeviceProfileProvider.provide(component));
    ComponentInjector.injectAdsConfig(
        instance,
        DeviceStoreProvider.provide(component));
    ComponentInjector.injectUserInfo(
        instance,
        ConfigProvider.provide(component));
    return instance;
  }

  @Override
  public AlbeTiaVerifySmsRequest get() {
    // Built by TradeRequestFactory without injection; injectMembers completes it next.
    AlbeTiaVerifySmsRequest instance = TradeRequestFactory.create();
    instance = injectMembers(instance);
    return instance;
  }

  private RequestProviderImpl3(CoreModule componentParam, RequestModule moduleParam) {
    this.component = componentParam;
    this.module = moduleParam;
  }

  /**
   * Builder for {@link RequestProviderImpl3}.
   */
  public static final class Builder {
    private CoreModule component;
    private RequestModule module;

    /**
     * Creates a new instance of the factory managed by {@link RequestProviderImpl3}.
     */
    public AlbeTiaVerifySmsRequestProvider build() {
      // Throws when setComponent has not been called, because the core module cannot default.
      Preconditions.checkBuilderRequirement(component, CoreModule.class);
      // If setModule was not used, this provider gets its own new RequestModule.
      if (module == null) {
        this.module = new RequestModule();
      }
      return new RequestProviderImpl3(component, module);
    }

    public Builder setComponent(CoreModule component) {
      // checkNotNull stops a null component at this point instead of in build.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public Builder setModule(RequestModule module) {
      // Refuses null; the default module is used only when this setter is skipped.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * New builders come only from builder().
     */
    private Builder() {}
  }
}
