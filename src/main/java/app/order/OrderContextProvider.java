/*
 * Returns the module's SellOrderListener from getContext, rejecting null with a
 * NullPointerException.
 */
package app.order;

import dagger.internal.Preconditions;

public final class OrderContextProvider {
  public static SellOrderListener provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.getContext());
  }
}
