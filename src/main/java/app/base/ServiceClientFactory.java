package app.base;

import app.config.ServerUrls;
import app.config.TradeSessionStore;
import sa.b_2;

/**
 * Provides the TradeRequestContext from the ApiClient, session store and server URLs.
 */
public final class ServiceClientFactory implements nb.a_2 {

  private final AppModule module;

  private final nb.a_2<ApiClient> apiProvider;

  private final nb.a_2<TradeSessionStore> contextProvider;

  private final nb.a_2<ServerUrls> storeProvider;

  public ServiceClientFactory(AppModule module, nb.a_2<ApiClient> apiProvider, nb.a_2<TradeSessionStore> contextProvider, nb.a_2<ServerUrls> storeProvider) {

    this.module = module;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override public TradeRequestContext get() {

    // Each dependency is resolved from its provider only when get is called.
    return provide(module, apiProvider.get(), contextProvider.get(), storeProvider.get());
  }

  public static ServiceClientFactory create(AppModule module, nb.a_2<ApiClient> apiProvider, nb.a_2<TradeSessionStore> contextProvider, nb.a_2<ServerUrls> storeProvider) {

    return new ServiceClientFactory(module, apiProvider, contextProvider, storeProvider);
  }

  public static TradeRequestContext provide(AppModule instance, ApiClient api, TradeSessionStore sessionStore, ServerUrls settingsStore) {

    return b_2.d(instance.createTradeRequestContext(api, sessionStore, settingsStore));
  }
}
