package app.order;

import app.trade.request.StockListRequest;
import preconditions.ObjectProviders;
import provision.Provider;

public final class RouterProvider implements Provider {
  /**
   * A new list request per call; null fails at once.
   */
  public static StockListRequest provide(OrderModule instance) {
    return ObjectProviders.checkNotNull(instance.createRouter());
  }
}
