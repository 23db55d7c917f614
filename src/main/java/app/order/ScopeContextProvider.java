package app.order;

import app.trade.request4.OrderKind;
import preconditions.ObjectProviders;
import provision.Provider;

public final class ScopeContextProvider implements Provider {
  /**
   * Fails at build time rather than letting a null order source reach its consumers.
   */
  public static OrderKind provide(OrderScreenModule instance) {
    return ObjectProviders.checkNotNull(instance.getOrderSource());
  }
}
