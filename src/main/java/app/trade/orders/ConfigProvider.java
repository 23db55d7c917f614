package app.trade.orders;

import inject.ProviderFactory;

import orderconfig.ViopDailyOrdersRequest;

import precondition.ObjectProviders;

public final class ConfigProvider implements ProviderFactory {
  /**
   * Supplies a new ViopDailyOrdersRequest per call; null is rejected.
   */
  public static ViopDailyOrdersRequest provide(ViopModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getOrderSource());
  }
}
