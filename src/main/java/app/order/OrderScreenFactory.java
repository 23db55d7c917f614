package app.order;

import app.form.FormCheckRunnable;

/**
 * Exposes OrderScreenModule's form check runnable.
 */
public final class OrderScreenFactory implements nb.a_2 {
  public static FormCheckRunnable provide(OrderScreenModule orderScreenModule) {
    return sa.b_2.d(orderScreenModule.createOrderCheck());
  }
}
