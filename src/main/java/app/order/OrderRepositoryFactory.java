package app.order;

import app.trade.request.ContractListRequest;

/**
 * Exposes StockOrderModule's contract list request.
 */
public final class OrderRepositoryFactory implements nb.a_2 {
  public static ContractListRequest provide(StockOrderModule stockOrderModule) {
    return sa.b_2.d(stockOrderModule.createOrderRepository());
  }
}
