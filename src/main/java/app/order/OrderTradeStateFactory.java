package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.stockmodify.ViopOrderRequestBuilder;

/**
 * Exposes TradeModule's ViOP request builder.
 */
public final class OrderTradeStateFactory implements nb.a_2 {
  public static ViopOrderRequestBuilder provide(TradeModule tradeModule,
      TradeDefinitionCache tradeDefinitionCache,
      TradeSessionStore tradeSessionProvider) {
    return sa.b_2.d(tradeModule.createOrderValidator(tradeDefinitionCache,tradeSessionProvider));
  }
}
