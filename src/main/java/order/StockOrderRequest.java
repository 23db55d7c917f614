/*
 * Trade request typed by a StockOrder model, obtained through the static creators rather than the
 * protected constructor. Its processResponse turns the raw body into the callback result with a
 * StockOrderTask.
 */
package order;

import app.trade.request2.ModelTradeRequest;
import app.trade.request4.OrderModifyRequest;
import logging.Logger;
import core.MirovelCore;
import app.network.Response;
import order2.StockOrder;

public class StockOrderRequest<T extends StockOrder> extends
    ModelTradeRequest<T, T> {

  protected StockOrderRequest() {

  }

  /**
   * Builds a new component on each call, so the core module and loader are read from MirovelCore at
   * that moment.
   */
  public static StockOrderRequest<OrderModifyRequest> createStockOrderDetailRequest() {
    return StockOrderComponent.builder().module(MirovelCore.getCoreModule())
        .networkModule(MirovelCore.getLoader()).build().createStockOrderDetailProvider();
  }

  /**
   * Because networkModule() refuses null, a null loader from MirovelCore throws
   * NullPointerException here instead of falling back to a default RequestModule.
   */
  public static StockOrderRequest<app.trade.request4.StockOrderRequest> createStockOrderSummaryRequest() {
    return StockOrderComponent.builder().module(MirovelCore.getCoreModule())
        .networkModule(MirovelCore.getLoader()).build().createStockOrderSummaryProvider();
  }

  @Override
  protected void processResponse(Response response, String responseStr) {
    try {
      getCallback().onRequest(response,
          StockOrderTask.create(getConfiguration(), responseStr, getModel()).parse());
    } catch (Exception e) {
      // Exceptions from parsing and from the callback both land here; each is logged and reported
      // as a parse failure with the response's last-modified value.
      Logger.error("StockOrderRequest", "", e);
      reportParseFailure(response.getLastModified());
    }
  }

  @Override public String getLogTag() {
    return "StockOrderRequest";
  }

}
