package app.order;

import app.trade.request4.StockOrderRequest;
import app.trade.submit.StockOrderSubmission;

/**
 * Exposes OrderScreenModule's stock summary submission.
 */
public final class OrderEventsFactory implements nb.a_2 {
  public static StockOrderSubmission<StockOrderRequest> provide(
      OrderScreenModule orderScreenModule) {
    return sa.b_2.d(orderScreenModule.createOrderLookup());
  }
}
