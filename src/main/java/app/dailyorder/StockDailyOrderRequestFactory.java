package app.dailyorder;

/**
 * Creates an uninjected request; use StockDailyOrderRequest.create instead.
 */
public final class StockDailyOrderRequestFactory implements nb.a_2 {

    public static StockDailyOrderRequest create() {
        return new StockDailyOrderRequest();
    }
}
