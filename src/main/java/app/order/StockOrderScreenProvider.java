/*
 * Supplies a StockOrderScreen; StockOrderComponent builds a new one on each call.
 */
package app.order;

public interface StockOrderScreenProvider {
  StockOrderScreen get();
}
