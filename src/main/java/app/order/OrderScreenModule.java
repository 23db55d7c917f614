/*
 * Holds the order kind and OrderListener that a StockOrderScreen is created with, and makes the
 * parts StockOrderComponent wires into it: a form check runnable, the order validator, the summary
 * request and a TradeAccountPresenter. The kind and the listener are its only state. Each create
 * method calls a static factory on every invocation.
 */
package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.trade.request4.OrderKind;
import app.trade.request4.StockOrderRequest;
import trade.TradeAccountPresenter;

public class OrderScreenModule {
    protected OrderKind orderKind;
    protected OrderListener orderListener;

    public OrderScreenModule(OrderKind orderKind, OrderListener orderListener) {
        this.orderKind = orderKind;
        this.orderListener = orderListener;
    }

    public FormCheckRunnable createOrderCheck() {
        return FormCheckRunnable.create();
    }

    /**
     * StockOrderComponent hands this same listener to each StockOrderScreen it builds.
     */
    public OrderListener getOrderListener() {
        return orderListener;
    }

    public OrderKind getOrderSource() {
        return orderKind;
    }

    /**
     * Uses the order kind passed in, not the field; StockOrderComponent supplies it through
     * ScopeContextProvider.
     */
    public app.trade.stockmodify.StockOrderRequest createOrderValidator(OrderKind orderKind, TradeDefinitionCache tradeDefinitionCache, TradeSessionStore tradeSessionProvider) {
        return app.trade.stockmodify.StockOrderRequest.create(orderKind, tradeDefinitionCache, tradeSessionProvider);
    }

    public order.StockOrderRequest<StockOrderRequest> createOrderLookup() {
        return order.StockOrderRequest.createStockOrderSummaryRequest();
    }

    public TradeAccountPresenter createOrderState() {
        return TradeAccountPresenter.create();
    }
}
