package app.trade.orders;

import app.dailyorder.StockDailyOrderRequest;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class OrderServiceProvider2 implements ProviderFactory {
  /**
   * Supplies a new StockDailyOrderRequest per call; a null result is rejected.
   */
  public static StockDailyOrderRequest provide(StockModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getOrderService());
  }
}
