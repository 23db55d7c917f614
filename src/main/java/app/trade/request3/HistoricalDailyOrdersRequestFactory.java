/*
 * Creates bare HistoricalDailyOrdersRequest objects, whose dependencies the component injects
 * afterwards.
 */
package app.trade.request3;


public final class HistoricalDailyOrdersRequestFactory {
    public static HistoricalDailyOrdersRequest newInstance() {
        return new HistoricalDailyOrdersRequest();
    }
}
