/*
 * Supplies the request from order.ViopOrderRequest.createViopOrderDetailRequest and throws
 * NullPointerException if it is null.
 */
package app.order;

import app.trade.request4.ViopOrderModifyRequest;
import dagger.internal.Preconditions;

public final class OrderLookupFactory {
  public static order.ViopOrderRequest<ViopOrderModifyRequest> provide(
      StockOrderModule stockOrderModule) {
    return Preconditions.checkNotNullFromProvides(stockOrderModule.createOrderLookup());
  }
}
