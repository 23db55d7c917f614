/*
 * Builds a TradeAccountPresenter by forwarding the queue, list request, definition cache, symbol
 * repository and settings request unchanged to OrderModule.createPresenter, then rejects a null
 * result with a NullPointerException. Each call yields a new presenter, since the module caches
 * nothing.
 */
package app.order;

import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.network.RequestQueue;
import trade.TradeAccountPresenter;
import app.trade.request.StockListRequest;
import dagger.internal.Preconditions;

public final class PresenterProvider {
  public static TradeAccountPresenter provide(OrderModule instance, RequestQueue requestQueue,
      StockListRequest tradeListRequest, TradeDefinitionCache tradeAppContext,
      SymbolRepository symbolLookup, SettingsRequest settingsRequest) {
    return Preconditions.checkNotNull(instance.createPresenter(requestQueue, tradeListRequest, tradeAppContext, symbolLookup, settingsRequest));
  }
}
