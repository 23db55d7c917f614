package app.order;

import trade.TradeAccountPresenter;
import preconditions.ObjectProviders;
import provision.Provider;

public final class ScopePresenterProvider implements Provider {
  /**
   * Fails at build time if the module returns no state presenter.
   */
  public static TradeAccountPresenter provide(OrderScreenModule instance) {
    return ObjectProviders.checkNotNull(instance.createOrderState());
  }
}
