package app.trade.orders;

import history.HistoricalDailyOrdersRequest;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class ConfigSourceProvider2 implements ProviderFactory {
  /**
   * Supplies a new HistoricalDailyOrdersRequest per call; null is rejected.
   */
  public static HistoricalDailyOrdersRequest provide(StockModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getConfigSource());
  }
}
