/*
 * Returns the TradeAccountPresenter made by OrderScreenModule.createOrderState, throwing
 * NullPointerException when it is null.
 */
package app.order;

import trade.TradeAccountPresenter;
import dagger.internal.Preconditions;

public final class ScopePresenterProvider {
  public static TradeAccountPresenter provide(OrderScreenModule instance) {
    return Preconditions.checkNotNull(instance.createOrderState());
  }
}
