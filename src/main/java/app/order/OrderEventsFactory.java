package app.order;

import app.trade.request4.StockOrderRequest;
import app.trade.submit.StockOrderSubmission;
import dagger.internal.Preconditions;

/**
 * Exposes OrderScreenModule's stock summary submission.
 */
public final class OrderEventsFactory {
  public static StockOrderSubmission<StockOrderRequest> provide(
      OrderScreenModule orderScreenModule) {
    return Preconditions.checkNotNullFromProvides(orderScreenModule.createOrderLookup());
  }
}
