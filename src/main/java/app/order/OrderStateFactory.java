/*
 * Supplies StockOrderModule's FormCheckRunnable for ViopOrderPresenter and throws
 * NullPointerException on a null result.
 */
package app.order;

import app.form.FormCheckRunnable;
import dagger.internal.Preconditions;

public final class OrderStateFactory {
  public static FormCheckRunnable provide(StockOrderModule stockOrderModule) {
    return Preconditions.checkNotNullFromProvides(stockOrderModule.createOrderCheck());
  }
}
