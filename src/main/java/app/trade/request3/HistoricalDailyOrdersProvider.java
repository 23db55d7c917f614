/*
 * Supplies fully injected HistoricalDailyOrdersRequest objects; HistoricalDailyOrdersComponent
 * implements this interface.
 */
package app.trade.request3;

public interface HistoricalDailyOrdersProvider {
    HistoricalDailyOrdersRequest get();
}
