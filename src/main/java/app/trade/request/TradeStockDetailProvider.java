/*
 * Source of wired TradeStockDetailRequest instances; TradeStockDetailComponent implements it.
 */
package app.trade.request;

public interface TradeStockDetailProvider {
  TradeStockDetailRequest get();
}
