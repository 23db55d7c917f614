package app.order;

import app.trade.request4.ViopOrderRequest;
import app.trade.submit.ViopOrderSubmission;

/**
 * Exposes TradeModule's ViOP summary submission.
 */
public final class OrderSymbolsFactory implements nb.a_2 {
  public static ViopOrderSubmission<ViopOrderRequest> provide(
      TradeModule tradeModule) {
    return sa.b_2.d(tradeModule.createOrderLookup());
  }
}
