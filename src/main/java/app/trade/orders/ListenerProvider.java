package app.trade.orders;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class ListenerProvider implements ProviderFactory {
  /**
   * Supplies the module's stock listener; null is rejected.
   */
  public static OrderListener provide(StockModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getListener());
  }
}
