/*
 * Supplies the ViopModifyOrderRequest that StockOrderModule makes from a trade definition cache, a
 * session store and its stored modify type. A null result throws NullPointerException.
 */
package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.stockmodify.ViopModifyOrderRequest;
import dagger.internal.Preconditions;

public final class OrderValidationFactory {
  public static ViopModifyOrderRequest provide(StockOrderModule stockOrderModule,
      TradeDefinitionCache tradeDefinitionCache,
      TradeSessionStore tradeSessionProvider) {
    return Preconditions.checkNotNullFromProvides(stockOrderModule.createOrderValidator(tradeDefinitionCache,tradeSessionProvider));
  }
}
