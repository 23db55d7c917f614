/*
 * Provides the ViopModule's ViopOrderListener, throwing if the module holds null.
 */
package app.trade.orders;

import dagger.internal.Preconditions;

public final class OrderListProvider {
  public static ViopOrderListener provide(ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getListener());
  }
}
