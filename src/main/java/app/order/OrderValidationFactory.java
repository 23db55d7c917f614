package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.stockmodify.ViopModifyOrderRequest;

/**
 * Exposes StockOrderModule's modify request, built with its modify type.
 */
public final class OrderValidationFactory implements nb.a_2 {
  public static ViopModifyOrderRequest provide(StockOrderModule stockOrderModule,
      TradeDefinitionCache tradeDefinitionCache,
      TradeSessionStore tradeSessionProvider) {
    return sa.b_2.d(stockOrderModule.createOrderValidator(tradeDefinitionCache,tradeSessionProvider));
  }
}
