package app.order;

/**
 * Exposes the view held by StockOrderModule.
 */
public final class OrderStorageFactory implements nb.a_2 {
  public static ViopOrderView provide(StockOrderModule stockOrderModule) {
    return sa.b_2.d(stockOrderModule.createOrderStorage());
  }
}
