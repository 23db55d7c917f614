/*
 * Provides the ViopModule's order source request; checkNotNullFromProvides throws if the module
 * returns null.
 */
package app.trade.orders;

import app.trade.request4.ViopDailyOrdersRequest;

import dagger.internal.Preconditions;

public final class ConfigProvider {
  public static ViopDailyOrdersRequest provide(ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getOrderSource());
  }
}
