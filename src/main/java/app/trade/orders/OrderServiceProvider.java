package app.trade.orders;

import dailyorder.ViopOrderRequest;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class OrderServiceProvider implements ProviderFactory {
  /**
   * Supplies a new ViopOrderRequest built with the module's interval.
   */
  public static ViopOrderRequest provide(ViopModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getOrderService());
  }
}
