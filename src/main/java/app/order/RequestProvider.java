/*
 * Builds the StockModifyForm through OrderModule.createRequest, passing the cache, session store,
 * modify type and properties through unchanged, and throws NullPointerException if the module
 * returns null.
 */
package app.order;

import app.config.PortalProperties;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.trade.request4.OrderModifyType;
import app.trade.stockmodify.StockModifyForm;
import dagger.internal.Preconditions;

public final class RequestProvider {
  public static StockModifyForm provide(OrderModule instance, TradeDefinitionCache appContext,
      TradeSessionStore symbolSource, OrderModifyType config, PortalProperties properties) {
    return Preconditions.checkNotNull(instance.createRequest(appContext, symbolSource, config, properties));
  }
}
