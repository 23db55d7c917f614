/*
 * Supplies TradeModule's order.ViopOrderRequest summary request and throws NullPointerException on
 * a null result.
 */
package app.order;

import app.trade.request4.ViopNewOrderRequest;
import dagger.internal.Preconditions;

public final class OrderSymbolsFactory {
  public static order.ViopOrderRequest<ViopNewOrderRequest> provide(
      TradeModule tradeModule) {
    return Preconditions.checkNotNullFromProvides(tradeModule.createOrderLookup());
  }
}
