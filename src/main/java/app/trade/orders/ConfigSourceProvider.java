package app.trade.orders;

import inject.ProviderFactory;

import app.trade.request4.ViopHistoricalDailyOrdersRequest;

import precondition.ObjectProviders;

public final class ConfigSourceProvider implements ProviderFactory {
  /**
   * Supplies a new historical VIOP daily-order request per call; null is rejected.
   */
  public static ViopHistoricalDailyOrdersRequest provide(ViopModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getConfigSource());
  }
}
