/*
 * Provides the ViopModule's historical daily orders request, throwing through
 * checkNotNullFromProvides when the module returns null.
 */
package app.trade.orders;

import app.trade.request4.ViopHistoricalDailyOrdersRequest;

import dagger.internal.Preconditions;

public final class ConfigSourceProvider {
  public static ViopHistoricalDailyOrdersRequest provide(ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getConfigSource());
  }
}
