package app.order;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;
import preconditions.ObjectProviders;
import provision.Provider;

public final class DailyOrderProvider implements Provider {
  /**
   * Fails at once if the module was built without a daily order.
   */
  public static StockDailyOrder provide(OrderModule instance) {
    return ObjectProviders.checkNotNull(instance.getDailyOrder());
  }
}
