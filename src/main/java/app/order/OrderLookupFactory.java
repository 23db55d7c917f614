package app.order;

import app.trade.request4.ViopOrderModifyRequest;
import app.trade.submit.ViopOrderSubmission;

/**
 * Exposes StockOrderModule's ViOP detail submission.
 */
public final class OrderLookupFactory implements nb.a_2 {
  public static ViopOrderSubmission<ViopOrderModifyRequest> provide(
      StockOrderModule stockOrderModule) {
    return sa.b_2.d(stockOrderModule.createOrderLookup());
  }
}
