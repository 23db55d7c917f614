/*
 * Holds the OrderScreenListener and makes the parts that ScreenComponent wires into
 * StockOrderPresenter: a form check runnable, a TradeOrderPresenter, a request builder over the
 * given definition cache and session store, and an order summary request. getOrderStorage returns
 * the stored listener, the same one on every call.
 */
package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.trade.request4.ViopNewOrderRequest;
import app.trade.stockmodify.ViopOrderRequestBuilder;
import trade.TradeOrderPresenter;

public class TradeModule {


  private OrderScreenListener orderScreenListener;


  public TradeModule(OrderScreenListener orderScreenListener) {
    this.orderScreenListener = orderScreenListener;
  }


  public FormCheckRunnable createOrderCheck() {
    return FormCheckRunnable.create();
  }

  public TradeOrderPresenter createOrderState() {
    return TradeOrderPresenter.create();
  }


  public OrderScreenListener getOrderStorage() {
    return orderScreenListener;
  }

  public ViopOrderRequestBuilder createOrderValidator(TradeDefinitionCache tradeDefinitionCache, TradeSessionStore tradeSessionProvider) {
    return ViopOrderRequestBuilder.create(tradeDefinitionCache, tradeSessionProvider);
  }

  public order.ViopOrderRequest<ViopNewOrderRequest> createOrderLookup() {
    return order.ViopOrderRequest.createViopOrderSummaryRequest();
  }
}
