/*
 * Returns a new stock order detail request from OrderModule.createSubject, throwing
 * NullPointerException through checkNotNull when it is null.
 */
package app.order;

import app.trade.request4.OrderModifyRequest;
import order.StockOrderRequest;
import dagger.internal.Preconditions;

public final class SubjectProvider {
  public static StockOrderRequest<OrderModifyRequest> provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.createSubject());
  }
}
