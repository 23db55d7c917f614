/*
 * Supplies the stock order validator that OrderScreenModule makes from an order kind, a trade
 * definition cache and a session store. StockOrderComponent calls it for each screen, and a null
 * result throws NullPointerException.
 */
package app.order;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.request4.OrderKind;
import app.trade.stockmodify.StockOrderRequest;
import dagger.internal.Preconditions;

public final class OrderServiceFactory {
  public static StockOrderRequest provide(OrderScreenModule orderScreenModule,
      OrderKind orderKind,
      TradeDefinitionCache tradeDefinitionCache,
      TradeSessionStore tradeSessionProvider) {
    return Preconditions.checkNotNullFromProvides(orderScreenModule.createOrderValidator(orderKind,tradeDefinitionCache,tradeSessionProvider));
  }
}
