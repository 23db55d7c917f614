/*
 * Returns the module's OrderModifyType, throwing NullPointerException through checkNotNull when it
 * is null.
 */
package app.order;

import app.trade.request4.OrderModifyType;
import dagger.internal.Preconditions;

public final class ConfigProvider {
  public static OrderModifyType provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.getConfig());
  }
}
