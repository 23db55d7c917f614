package order;

import inject.Provision;
import order2.StockOrder;

public final class StockOrderRequestFactory<T extends StockOrder> implements
    Provision {

  /**
   * Returns an unbound request; callers must go through the component to get its dependencies set.
   */
  public static <T extends StockOrder> StockOrderRequest<T> create() {
    return new StockOrderRequest<>();
  }

}
