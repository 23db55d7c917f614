/*
 * Makes a bare TradeStockDetailRequest; the component injects its dependencies afterwards.
 */
package app.trade.request;

public final class TradeStockDetailFactory {
  public static TradeStockDetailRequest create() {
    return new TradeStockDetailRequest();
  }
}
