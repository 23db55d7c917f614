/*
 * Supplies a StockDailyOrderScreen; OrderModuleComponent builds a new one per call.
 */
package app.order;

public interface OrderScreenComponentProvider {
  StockDailyOrderScreen get();
}
