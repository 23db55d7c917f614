/*
 * Provides the StockModule's request4 historical daily orders request, throwing if the module
 * returns null.
 */
package app.trade.orders;

import app.trade.request4.HistoricalDailyOrdersRequest;

import dagger.internal.Preconditions;

public final class StreamSourceProvider {
  public static HistoricalDailyOrdersRequest provide(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStreamSource());
  }
}
