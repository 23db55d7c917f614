package app.order;

import app.form.FormCheckRunnable;

/**
 * Exposes StockOrderModule's form check runnable.
 */
public final class OrderStateFactory implements nb.a_2 {
  public static FormCheckRunnable provide(StockOrderModule stockOrderModule) {
    return sa.b_2.d(stockOrderModule.createOrderCheck());
  }
}
