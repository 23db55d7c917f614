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
import core.AppCacheProvider;
import core.ContextProvider;
import core.CoreModule;
import core.DeviceProfileProvider;
import core.LoggerProvider;
import core.PortalPropertiesProvider;
import core.ServerUrlsProvider;
import core.SymbolRepositoryProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

public final class ServiceComponent {

  public static ServiceComponentBuilder builder() {

    return new ServiceComponentBuilder();
  }

  /**
   * Holds the providers for one component; the fields are filled once in initialize.
   */
  private static final class ServiceComponentImpl implements AppComponent {

    private final ServiceComponentImpl component = this;

    private nb.a_2<Context> contextProvider;

    private nb.a_2<PortalProperties> storeProvider;

    private nb.a_2<ApiClient> clientProvider;

    private nb.a_2<TradeSessionStore> listenerProvider;

    private nb.a_2<ServerUrls> settingsProvider;

    private nb.a_2<TradeRequestContext> repositoryProvider;

    private nb.a_2<StringResolver> configurationProvider;

    private final CoreModule module;

    private ServiceComponentImpl(AppModule appModule, CoreModule coreModule) {

      module = coreModule;
      initialize(appModule, coreModule);
    }

    /**
     * Order matters: each factory needs the providers it wraps to be assigned before it is
     * created, for example the client provider before repositoryProvider.
     */
    @SuppressWarnings("unchecked") private void initialize(final AppModule appModule, final CoreModule coreModule) {

      contextProvider = ContextProvider.create(coreModule);

      // Wrapped by sa.a_2.a, which appears to hold the value, unlike the bare core providers.
      configurationProvider = sa.a_2.a(ConfigurationFactory.create(appModule, contextProvider));

      storeProvider = PortalPropertiesProvider.create(coreModule);

      clientProvider = sa.a_2.a(ContextServiceFactory.create(appModule, contextProvider, storeProvider));

      listenerProvider = TradeSessionStoreProvider.create(coreModule);

      settingsProvider = ServerUrlsProvider.create(coreModule);

      repositoryProvider = sa.a_2.a(ServiceClientFactory.create(appModule, clientProvider, listenerProvider, settingsProvider));
    }

    @Override public SymbolRepository getSettingsStore() {
      return SymbolRepositoryProvider.provide(module);
    }

    /**
     * The return type and the provider name differ; both are kept as they stand.
     */
    @Override public RequestQueue getTradeSession() {
      return LoggerProvider.provide(module);
    }

    @Override public TradeSessionStore getUserProperty() {
      return TradeSessionStoreProvider.provideTradeSessionStore(module);
    }

    @Override public AppCache getPortalSettings() {
      return AppCacheProvider.provide(module);
    }

    @Override public ApiClient getRequestExecutor() {
      return clientProvider.get();
    }

    @Override public Context getContext() {
      return ContextProvider.provideContext(module);
    }

    @Override public TradeDefinitionCache getAppProperties() {
      return TradeDefinitionCacheProvider.provide(module);
    }

    @Override public PreferenceStore getStorageManager() {
      return DeviceProfileProvider.provide(module);
    }

    @Override public PortalProperties getPortalProperty() {
      return PortalPropertiesProvider.providePortalProperties(module);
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

    public ServiceComponentBuilder module(AppModule module) {

      this.module = sa.b_2.b(module);
      return this;
    }

    public ServiceComponentBuilder component(CoreModule component) {

      this.component = sa.b_2.b(component);
      return this;
    }

    /**
     * A missing AppModule gets a default instance, while the CoreModule is checked by sa.b_2.a
     * before the component is built.
     */
    public AppComponent build() {

      if (module == null) {
        this.module = new AppModule();
      }
      sa.b_2.a(component, CoreModule.class);
      return new ServiceComponentImpl(module, component);
    }
  }
}
