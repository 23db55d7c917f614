/*
 * Hands out new, unpopulated ViopOrderRequest instances for any ViopOrder model type.
 */
package order;

import order2.ViopOrder;

public final class ViopOrderRequestFactory<T extends ViopOrder> {

  public static <T extends ViopOrder> ViopOrderRequest<T> create() {
    return new ViopOrderRequest<>();
  }

}
