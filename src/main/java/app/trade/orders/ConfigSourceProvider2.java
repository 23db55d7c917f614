/*
 * Provides the StockModule's historical daily orders request, throwing through
 * checkNotNullFromProvides when the module returns null.
 */
package app.trade.orders;

import app.trade.request3.HistoricalDailyOrdersRequest;

import dagger.internal.Preconditions;

public final class ConfigSourceProvider2 {
  public static HistoricalDailyOrdersRequest provide(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getConfigSource());
  }
}
