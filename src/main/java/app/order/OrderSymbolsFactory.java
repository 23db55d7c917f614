package app.order;

import app.trade.request4.ViopOrderRequest;
import app.trade.submit.ViopOrderSubmission;
import dagger.internal.Preconditions;

/**
 * Exposes TradeModule's ViOP summary submission.
 */
public final class OrderSymbolsFactory {
  public static ViopOrderSubmission<ViopOrderRequest> provide(
      TradeModule tradeModule) {
    return Preconditions.checkNotNullFromProvides(tradeModule.createOrderLookup());
  }
}
