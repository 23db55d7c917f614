package app.order;

import app.form.FormCheckRunnable;
import preconditions.ObjectProviders;
import provision.Provider;

public final class ValidatorProvider implements Provider {
  /**
   * Fails at once if the module returns no checker.
   */
  public static FormCheckRunnable provide(OrderModule instance) {
    return ObjectProviders.checkNotNull(instance.createValidator());
  }
}
