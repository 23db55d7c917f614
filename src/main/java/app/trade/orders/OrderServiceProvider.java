package app.trade.orders;

import dailyorder.ViopOrderRequest;

import dagger.internal.Preconditions;

public final class OrderServiceProvider {
  /**
   * Supplies a new ViopOrderRequest built with the module's interval.
   */
  public static ViopOrderRequest provide(ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getOrderService());
  }
}
