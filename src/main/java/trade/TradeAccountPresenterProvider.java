/*
 * Returns a TradeAccountPresenter; the component builds a new one per call.
 */
package trade;

public interface TradeAccountPresenterProvider {
  TradeAccountPresenter get();
}
