/*
 * Returns the OrderKind from OrderScreenModule.getOrderSource, throwing NullPointerException when
 * it is null.
 */
package app.order;

import app.trade.request4.OrderKind;
import dagger.internal.Preconditions;

public final class ScopeContextProvider {
  public static OrderKind provide(OrderScreenModule instance) {
    return Preconditions.checkNotNull(instance.getOrderSource());
  }
}
