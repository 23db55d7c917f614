package app.trade.request;

import app.config.TradeDefinitionCache;

/**
 * Builds StockListRequest with a TradeDefinitionCache.
 */
public final class StockListRequestFactory implements nb.a_2 {

  private final nb.a_2<TradeDefinitionCache> propertiesProvider;

  public StockListRequestFactory(nb.a_2<TradeDefinitionCache> propertiesProvider) {

    this.propertiesProvider = propertiesProvider;
  }

  /**
   * The cache is fetched from its provider on each call, so every request gets whatever that
   * provider returns at that moment.
   */
  @Override public StockListRequest get() {

    return create(propertiesProvider.get());
  }

  public static StockListRequest create(TradeDefinitionCache propertiesStore) {

    return new StockListRequest(propertiesStore);
  }
}
