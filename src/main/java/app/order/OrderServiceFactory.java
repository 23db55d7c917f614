package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.request4.OrderKind;
import app.trade.stockmodify.StockOrderForm;

/**
 * Exposes OrderScreenModule's order form for the given order kind.
 */
public final class OrderServiceFactory implements nb.a_2 {
  public static StockOrderForm provide(OrderScreenModule orderScreenModule,
      OrderKind orderKind,
      TradeDefinitionCache tradeDefinitionCache,
      TradeSessionStore tradeSessionProvider) {
    return sa.b_2.d(orderScreenModule.createOrderValidator(orderKind,tradeDefinitionCache,tradeSessionProvider));
  }
}
