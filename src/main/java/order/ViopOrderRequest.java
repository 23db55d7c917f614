/*
 * Trade request typed by a ViopOrder model, created through the static methods since the
 * constructor is protected. processResponse converts the raw body into the callback result with a
 * ViopOrderTask.
 */
package order;

import app.trade.request2.ModelTradeRequest;
import app.trade.request4.ViopOrderModifyRequest;
import app.trade.request4.ViopNewOrderRequest;
import logging.Logger;
import core.MirovelCore;
import app.network.Response;
import order2.ViopOrder;

public class ViopOrderRequest<T extends ViopOrder> extends
    ModelTradeRequest<T, T> {

  protected ViopOrderRequest() {

  }

  /**
   * Builds a new component on each call, reading the core module and loader from MirovelCore at
   * that moment.
   */
  public static ViopOrderRequest<ViopOrderModifyRequest> createViopOrderDetailRequest() {
    return ViopOrderComponent.builder().module(MirovelCore.getCoreModule())
        .networkModule(MirovelCore.getLoader()).build().createViopOrderDetailProvider();
  }

  /**
   * A null loader from MirovelCore makes networkModule() throw NullPointerException, so the
   * builder's default RequestModule is never reached on this path.
   */
  public static ViopOrderRequest<ViopNewOrderRequest> createViopOrderSummaryRequest() {
    return ViopOrderComponent.builder().module(MirovelCore.getCoreModule())
        .networkModule(MirovelCore.getLoader()).build().createViopOrderSummaryProvider();
  }

  @Override
  protected void processResponse(Response response, String responseStr) {
    try {
      getCallback().onRequest(response,
          ViopOrderTask.create(getConfiguration(), responseStr, getModel()).parse());
    } catch (Exception e) {
      // Catches failures from both parsing and the callback; each is logged and reported as a
      // parse failure carrying the response's last-modified value.
      Logger.error("ViopOrderRequest", "", e);
      reportParseFailure(response.getLastModified());
    }
  }

  @Override public String getLogTag() {
    return "ViopOrderRequest";
  }

}
