/*
 * Supplies StockOrderModule's ContractListRequest for OrderBookFactory and throws
 * NullPointerException on a null result.
 */
package app.order;

import app.trade.request.ContractListRequest;
import dagger.internal.Preconditions;

public final class OrderRepositoryFactory {
  public static ContractListRequest provide(StockOrderModule stockOrderModule) {
    return Preconditions.checkNotNullFromProvides(stockOrderModule.createOrderRepository());
  }
}
