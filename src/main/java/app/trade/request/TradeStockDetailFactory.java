package app.trade.request;

import app.provider.Provider;

/**
 * Static factory used by the component to construct the request.
 */
public final class TradeStockDetailFactory implements Provider {
  public static TradeStockDetailRequest create() {
    return new TradeStockDetailRequest();
  }
}
