/*
 * Builds each StockListRequest and resolves the TradeDefinitionCache from its provider on every
 * get(). Each request therefore receives whatever the provider yields at that moment.
 */
package app.trade.request;

import app.config.TradeDefinitionCache;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StockListRequestFactory implements Factory {

  private final Provider<TradeDefinitionCache> propertiesProvider;

  public StockListRequestFactory(Provider<TradeDefinitionCache> propertiesProvider) {

    this.propertiesProvider = propertiesProvider;
  }

  @Override public StockListRequest get() {

    return create(propertiesProvider.get());
  }

  /**
   * Static form of get() for callers that already hold a TradeDefinitionCache; it always returns a
   * new request.
   */
  public static StockListRequest create(TradeDefinitionCache propertiesStore) {

    return new StockListRequest(propertiesStore);
  }
}
