/*
 * Source of wired StockDailyOrderRequest objects; StockDailyOrderComponent implements it.
 */
package app.dailyorder;

public interface StockDailyOrderRequestProvider {

    StockDailyOrderRequest get();
}
