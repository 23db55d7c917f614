/*
 * Supplies the ViopOrderView held by StockOrderModule; a null view throws NullPointerException
 * here.
 */
package app.order;

import dagger.internal.Preconditions;

public final class OrderStorageFactory {
  public static ViopOrderView provide(StockOrderModule stockOrderModule) {
    return Preconditions.checkNotNullFromProvides(stockOrderModule.createOrderStorage());
  }
}
