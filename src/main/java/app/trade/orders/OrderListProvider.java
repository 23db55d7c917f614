package app.trade.orders;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class OrderListProvider implements ProviderFactory {
  /**
   * Supplies the module's VIOP listener; null is rejected.
   */
  public static ViopOrderListener provide(ViopModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getListener());
  }
}
