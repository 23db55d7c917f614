package app.order;

import preconditions.ObjectProviders;
import provision.Provider;

public final class OrderContextProvider implements Provider {
  /**
   * Fails if the module holds no listener.
   */
  public static SellOrderListener provide(OrderModule instance) {
    return ObjectProviders.checkNotNull(instance.getContext());
  }
}
