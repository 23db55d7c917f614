/*
 * Obtains a ViopDailyOrderRxAdapter from OrderAdapterModule, throwing if it returns null.
 */
package dailyorder;

import dagger.internal.Preconditions;

public final class OrderSummaryFactory {
  public static ViopDailyOrderRxAdapter provideSummary(OrderAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createViopDailyOrderRxAdapter());
  }
}
