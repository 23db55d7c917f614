/*
 * Returns the StockDailyOrder stored in an OrderModule, throwing NullPointerException through
 * checkNotNull when the module holds none.
 */
package app.order;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;
import dagger.internal.Preconditions;

public final class DailyOrderProvider {
  public static StockDailyOrder provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.getDailyOrder());
  }
}
