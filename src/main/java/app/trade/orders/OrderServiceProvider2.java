/*
 * Provides the StockModule's StockDailyOrderRequest, throwing through checkNotNullFromProvides if
 * it is null.
 */
package app.trade.orders;

import app.dailyorder.StockDailyOrderRequest;

import dagger.internal.Preconditions;

public final class OrderServiceProvider2 {
  public static StockDailyOrderRequest provide(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getOrderService());
  }
}
