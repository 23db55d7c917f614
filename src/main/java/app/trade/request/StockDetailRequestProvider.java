/*
 * Exposes a single getter that yields a StockDetailRequest.
 */
package app.trade.request;

public interface StockDetailRequestProvider {

  StockDetailRequest get();
}
