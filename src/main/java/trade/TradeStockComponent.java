/*
 * Returns a TradeStockPresenter; the component builds a new one per call.
 */
package trade;

public interface TradeStockComponent {
  TradeStockPresenter get();
}
