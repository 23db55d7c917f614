/*
 * Supplies the FormCheckRunnable that StockOrderScreen uses and throws NullPointerException on a
 * null result.
 */
package app.order;

import app.form.FormCheckRunnable;
import dagger.internal.Preconditions;

public final class OrderScreenFactory {
  public static FormCheckRunnable provide(OrderScreenModule orderScreenModule) {
    return Preconditions.checkNotNullFromProvides(orderScreenModule.createOrderCheck());
  }
}
