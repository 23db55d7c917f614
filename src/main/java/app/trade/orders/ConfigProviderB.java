package app.trade.orders;

import inject.ProviderFactory;

import app.trade.request4.DailyOrdersRequest;

import precondition.ObjectProviders;

public final class ConfigProviderB implements ProviderFactory {
  /**
   * Supplies a new DailyOrdersRequest per call; a null result is rejected.
   */
  public static DailyOrdersRequest provide(StockModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getConfigSource2());
  }
}
