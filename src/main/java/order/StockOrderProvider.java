package order;

import app.trade.request4.OrderModifyRequest;

/**
 * Supplies stock order requests with their dependencies injected.
 */
public interface StockOrderProvider {

  /**
   * Returns a new, fully bound detail request on each call.
   */
  StockOrderRequest<OrderModifyRequest> createStockOrderDetailProvider();

  /**
   * Returns a new, fully bound summary request on each call.
   */
  StockOrderRequest<app.trade.request4.StockOrderRequest> createStockOrderSummaryProvider();
}
