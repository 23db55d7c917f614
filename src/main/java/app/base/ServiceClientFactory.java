/*
 * Produces a TradeRequestContext by passing an ApiClient, the TradeSessionStore and the ServerUrls
 * store to AppModule.createTradeRequestContext. get() resolves the three providers in that order
 * and delegates to the static provide method. Whether the ApiClient is shared with other users
 * depends on the provider handed in here.
 */
package app.base;

import app.config.ServerUrls;
import app.config.TradeSessionStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceClientFactory implements Factory {

  private final AppModule module;

  private final Provider<ApiClient> apiProvider;

  /**
   * Despite its name, this supplies the TradeSessionStore, the second argument to the module.
   */
  private final Provider<TradeSessionStore> contextProvider;

  /**
   * Despite its name, this supplies the ServerUrls store, the third argument to the module.
   */
  private final Provider<ServerUrls> storeProvider;

  public ServiceClientFactory(AppModule module, Provider<ApiClient> apiProvider, Provider<TradeSessionStore> contextProvider, Provider<ServerUrls> storeProvider) {

    this.module = module;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override public TradeRequestContext get() {

    return provide(module, apiProvider.get(), contextProvider.get(), storeProvider.get());
  }

  public static ServiceClientFactory create(AppModule module, Provider<ApiClient> apiProvider, Provider<TradeSessionStore> contextProvider, Provider<ServerUrls> storeProvider) {

    return new ServiceClientFactory(module, apiProvider, contextProvider, storeProvider);
  }

  /**
   * A null from the module makes checkNotNullFromProvides throw, so callers never receive a null
   * context.
   */
  public static TradeRequestContext provide(AppModule instance, ApiClient api, TradeSessionStore sessionStore, ServerUrls settingsStore) {

    return Preconditions.checkNotNullFromProvides(instance.createTradeRequestContext(api, sessionStore, settingsStore));
  }
}
