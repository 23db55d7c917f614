/*
 * Supplies the stock order summary request from OrderScreenModule.createOrderLookup and throws
 * NullPointerException on a null result.
 */
package app.order;

import app.trade.request4.StockOrderRequest;
import dagger.internal.Preconditions;

public final class OrderEventsFactory {
  public static order.StockOrderRequest<StockOrderRequest> provide(
      OrderScreenModule orderScreenModule) {
    return Preconditions.checkNotNullFromProvides(orderScreenModule.createOrderLookup());
  }
}
