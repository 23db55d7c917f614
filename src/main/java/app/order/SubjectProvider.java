package app.order;

import app.trade.request4.OrderModifyRequest;
import order.StockOrderRequest;
import preconditions.ObjectProviders;
import provision.Provider;

public final class SubjectProvider implements Provider {
  /**
   * Each call returns a new detail request; null fails at once.
   */
  public static StockOrderRequest<OrderModifyRequest> provide(OrderModule instance) {
    return ObjectProviders.checkNotNull(instance.createSubject());
  }
}
