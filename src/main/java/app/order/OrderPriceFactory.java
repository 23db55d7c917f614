package app.order;

import trade.TradeOrderPresenter;

/**
 * Exposes TradeModule's order presenter.
 */
public final class OrderPriceFactory implements nb.a_2 {
  public static TradeOrderPresenter provide(TradeModule tradeModule) {
    return sa.b_2.d(tradeModule.createOrderState());
  }
}
