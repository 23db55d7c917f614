/*
 * Wires an AppModule and a CoreModule into an AppComponent. The builder collects both modules, and
 * build() creates the implementation, whose initialize() sets up the provider chains once.
 * StringResolver, ApiClient and TradeRequestContext sit behind DoubleCheck providers, so each is
 * made on first use and then reused for the life of the component. Every other getter calls a
 * CoreModule provide method directly on each call. TradeRequestContext is built from the shared
 * ApiClient provider, so the order of setup inside initialize() matters.
 */
package app.base;

import android.content.Context;

import app.config.AppCache;
import app.config.PortalProperties;
import app.config.ServerUrls;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.network.RequestQueue;
import app.storage.PreferenceStore;
import core.ContextProvider;
import core.CoreModule;
import core.DeviceProfileProvider;
import core.LoggerProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

public final class ServiceComponent {

  public static ServiceComponentBuilder builder() {

    return new ServiceComponentBuilder();
  }

  private static final class ServiceComponentImpl implements AppComponent {

    private final ServiceComponentImpl component = this;

    private Provider<Context> contextProvider;

    private Provider<PortalProperties> storeProvider;

    private Provider<ApiClient> clientProvider;

    private Provider<TradeSessionStore> listenerProvider;

    private Provider<ServerUrls> settingsProvider;

    private Provider<TradeRequestContext> repositoryProvider;

    private Provider<StringResolver> configurationProvider;

    /**
     * Kept for the getters that skip the stored providers and call the core provide methods on
     * every request.
     */
    private final CoreModule module;

    private ServiceComponentImpl(AppModule appModule, CoreModule coreModule) {

      module = coreModule;
      initialize(appModule, coreModule);
    }

    /**
     * Each create call captures the provider references it is given at that moment.
     * contextProvider must therefore exist before the configuration and client factories,
     * storeProvider before the client factory, and clientProvider, listenerProvider and
     * settingsProvider before repositoryProvider. Reordering these would pass null into a factory.
     */
    @SuppressWarnings("unchecked") private void initialize(final AppModule appModule, final CoreModule coreModule) {

      contextProvider = ContextProvider.create(coreModule);

      // Wrapped by DoubleCheck.provider, which appears to hold the value, unlike the bare core providers.
      configurationProvider = DoubleCheck.provider(ConfigurationFactory.create(appModule, contextProvider));

      storeProvider = ServiceFProvider.create(coreModule);

      clientProvider = DoubleCheck.provider(ContextServiceFactory.create(appModule, contextProvider, storeProvider));

      listenerProvider = ServiceIProvider.create(coreModule);

      settingsProvider = ServiceJProvider.create(coreModule);

      repositoryProvider = DoubleCheck.provider(ServiceClientFactory.create(appModule, clientProvider, listenerProvider, settingsProvider));
    }

    @Override public SymbolRepository getSettingsStore() {
      return ServiceGProvider.provide(module);
    }

    @Override public RequestQueue getTradeSession() {
      return LoggerProvider.provide(module);
    }

    /**
     * Calls the core module directly instead of going through listenerProvider; neither path
     * caches the result.
     */
    @Override public TradeSessionStore getUserProperty() {
      return ServiceIProvider.provideServiceI(module);
    }

    @Override public AppCache getPortalSettings() {
      return ServiceKProvider.provide(module);
    }

    /**
     * Comes from the DoubleCheck provider, so this is the same ApiClient that the
     * TradeRequestContext was built with.
     */
    @Override public ApiClient getRequestExecutor() {
      return clientProvider.get();
    }

    @Override public Context getContext() {
      return ContextProvider.provideContext(module);
    }

    @Override public TradeDefinitionCache getAppProperties() {
      return ServiceHProvider.provide(module);
    }

    @Override public PreferenceStore getStorageManager() {
      return DeviceProfileProvider.provide(module);
    }

    @Override public PortalProperties getPortalProperty() {
      return ServiceFProvider.provideServiceF(module);
    }

    @Override public StringResolver getStringResolver() {
      return configurationProvider.get();
    }
  }

  public static final class ServiceComponentBuilder {

    private AppModule module;

    private CoreModule component;

    private ServiceComponentBuilder() {
    }

    /**
     * A null module is rejected here at once rather than at build().
     */
    public ServiceComponentBuilder module(AppModule module) {

      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * A null CoreModule is rejected here; leaving this unset makes build() throw.
     */
    public ServiceComponentBuilder component(CoreModule component) {

      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * A missing AppModule gets a default instance, while the CoreModule is checked by Preconditions.checkBuilderRequirement
     * before the component is built.
     */
    public AppComponent build() {

      if (module == null) {
        this.module = new AppModule();
      }
      Preconditions.checkBuilderRequirement(component, CoreModule.class);
      return new ServiceComponentImpl(module, component);
    }
  }
}
