/*
 * Provides the StockModule's DailyOrdersRequest, throwing through checkNotNullFromProvides if the
 * module returns null.
 */
package app.trade.orders;

import app.trade.request4.DailyOrdersRequest;

import dagger.internal.Preconditions;

public final class ConfigProviderB {
  public static DailyOrdersRequest provide(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getConfigSource2());
  }
}
