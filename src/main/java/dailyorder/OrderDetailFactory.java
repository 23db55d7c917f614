/*
 * Obtains a StockDailyOrderRxAdapter from OrderAdapterModule, throwing if it returns null.
 */
package dailyorder;

import dagger.internal.Preconditions;

public final class OrderDetailFactory {
  public static StockDailyOrderRxAdapter provideDetail(OrderAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createStockDailyOrderRxAdapter());
  }
}
