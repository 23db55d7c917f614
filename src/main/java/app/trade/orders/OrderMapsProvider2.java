package app.trade.orders;

import app.broker.BrokerListLoader;

import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import inject.ProviderFactory;

import java.util.Map;

import precondition.ObjectProviders;

public final class OrderMapsProvider2 implements ProviderFactory {
  /**
   * Supplies the stock tab-id-to-loader map, failing if the module returns null.
   */
  public static Map<String, BrokerListLoader> provide(StockModule instance, AppCache cache,
      TradeDefinitionCache defCache, TradeSessionStore store) {
    return ObjectProviders.checkNotNullFromProvides(instance.buildOrderMaps(cache, defCache, store));
  }
}
