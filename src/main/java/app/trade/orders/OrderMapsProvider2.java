/*
 * Provides the StockModule's tab-id-to-loader map, built from the given cache, definition cache
 * and session store, throwing if the module returns null.
 */
package app.trade.orders;

import app.broker.BrokerListLoader;

import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import java.util.Map;

import dagger.internal.Preconditions;

public final class OrderMapsProvider2 {
  public static Map<String, BrokerListLoader> provide(StockModule instance, AppCache cache,
      TradeDefinitionCache defCache, TradeSessionStore store) {
    return Preconditions.checkNotNullFromProvides(instance.buildOrderMaps(cache, defCache, store));
  }
}
