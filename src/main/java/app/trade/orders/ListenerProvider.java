/*
 * Provides the StockModule's OrderListener, throwing if the module holds null.
 */
package app.trade.orders;

import dagger.internal.Preconditions;

public final class ListenerProvider {
  public static OrderListener provide(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getListener());
  }
}
