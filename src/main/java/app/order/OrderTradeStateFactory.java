/*
 * Supplies the ViopOrderRequestBuilder that TradeModule makes from a trade definition cache and a
 * session store. ScreenComponent calls it for each StockOrderPresenter, and a null result throws
 * NullPointerException.
 */
package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.stockmodify.ViopOrderRequestBuilder;
import dagger.internal.Preconditions;

public final class OrderTradeStateFactory {
  public static ViopOrderRequestBuilder provide(TradeModule tradeModule,
      TradeDefinitionCache tradeDefinitionCache,
      TradeSessionStore tradeSessionProvider) {
    return Preconditions.checkNotNullFromProvides(tradeModule.createOrderValidator(tradeDefinitionCache,tradeSessionProvider));
  }
}
