/*
 * Provides the ViopModule's order service request, created with the module's interval; throws on
 * null.
 */
package app.trade.orders;

import app.dailyorder.ViopDailyOrdersRequest;

import dagger.internal.Preconditions;

public final class OrderServiceProvider {
  public static ViopDailyOrdersRequest provide(ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getOrderService());
  }
}
