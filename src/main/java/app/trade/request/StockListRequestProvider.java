/*
 * Exposes a single getter that yields a StockListRequest.
 */
package app.trade.request;

public interface StockListRequestProvider {

  StockListRequest get();
}
