/*
 * Returns a new FormCheckRunnable from OrderModule.createValidator, throwing NullPointerException
 * when it is null.
 */
package app.order;

import app.form.FormCheckRunnable;
import dagger.internal.Preconditions;

public final class ValidatorProvider {
  public static FormCheckRunnable provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.createValidator());
  }
}
