/*
 * Returns a TradeOrderPresenter; the component builds a new one per call.
 */
package trade;

public interface TradeOrderPresenterProvider {
  TradeOrderPresenter get();
}
