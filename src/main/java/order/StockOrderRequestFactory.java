/*
 * Hands out new, unpopulated StockOrderRequest instances for any StockOrder model type.
 */
package order;

import order2.StockOrder;

public final class StockOrderRequestFactory<T extends StockOrder> {

  public static <T extends StockOrder> StockOrderRequest<T> create() {
    return new StockOrderRequest<>();
  }

}
