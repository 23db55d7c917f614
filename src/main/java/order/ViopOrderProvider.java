package order;

import app.trade.request4.ViopOrderModifyRequest;
import app.trade.request4.ViopNewOrderRequest;

/**
 * Supplies VIOP order requests with their dependencies injected.
 */
public interface ViopOrderProvider {

  /**
   * Returns a new, fully bound VIOP detail request on each call.
   */
  ViopOrderRequest<ViopOrderModifyRequest> createViopOrderDetailProvider();

  /**
   * Returns a new, fully bound VIOP summary request on each call.
   */
  ViopOrderRequest<ViopNewOrderRequest> createViopOrderSummaryProvider();
}
