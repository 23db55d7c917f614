/*
 * Supplies fully injected ViopDailyOrdersRequest objects; ViopDailyOrdersComponent implements this
 * interface.
 */
package app.trade.request3;

public interface ViopDailyOrdersProvider {
  ViopDailyOrdersRequest get();
}
