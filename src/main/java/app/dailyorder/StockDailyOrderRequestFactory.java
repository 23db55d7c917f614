/*
 * Creates a StockDailyOrderRequest with nothing injected; StockDailyOrderComponent fills it in
 * afterwards.
 */
package app.dailyorder;


public final class StockDailyOrderRequestFactory {

    public static StockDailyOrderRequest create() {
        return new StockDailyOrderRequest();
    }
}
