/*
 * Supplies TradeModule's TradeOrderPresenter and throws NullPointerException on a null result.
 */
package app.order;

import trade.TradeOrderPresenter;
import dagger.internal.Preconditions;

public final class OrderPriceFactory {
  public static TradeOrderPresenter provide(TradeModule tradeModule) {
    return Preconditions.checkNotNullFromProvides(tradeModule.createOrderState());
  }
}
