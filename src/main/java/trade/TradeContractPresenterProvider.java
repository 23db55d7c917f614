/*
 * Returns a TradeContractPresenter; the component builds a new one per call.
 */
package trade;

public interface TradeContractPresenterProvider {
  TradeContractPresenter get();
}
