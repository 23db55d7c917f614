package app.order;

import app.trade.request4.OrderModifyType;
import preconditions.ObjectProviders;
import provision.Provider;

public final class ConfigProvider implements Provider {
  /**
   * Fails if the module holds no modify type.
   */
  public static OrderModifyType provide(OrderModule instance) {
    return ObjectProviders.checkNotNull(instance.getConfig());
  }
}
