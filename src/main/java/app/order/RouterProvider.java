/*
 * Asks the module for a new StockListRequest and rejects a null result with NullPointerException.
 */
package app.order;

import app.trade.request.StockListRequest;
import dagger.internal.Preconditions;

public final class RouterProvider {
  public static StockListRequest provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.createRouter());
  }
}
