/*
 * Provides the ViopModule's request3 ViopDailyOrdersRequest, throwing through
 * checkNotNullFromProvides if the module returns null.
 */
package app.trade.orders;

import app.trade.request3.ViopDailyOrdersRequest;

import dagger.internal.Preconditions;

public final class StreamServiceProvider {
  public static ViopDailyOrdersRequest provide(
      ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStreamService());
  }
}
