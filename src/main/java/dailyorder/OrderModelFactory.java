/*
 * Obtains the DailyOrderDetailRxAdapter for a tab id and daily order from
 * OrderRxModule.createRxAdapter, throwing on a null result.
 */
package dailyorder;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay;

import dagger.internal.Preconditions;

public final class OrderModelFactory {
  public static DailyOrderDetailRxAdapter provideOrderModel(OrderRxModule instance, String tabId,
      DailyOrderDisplay dailyOrder) {
    return Preconditions.checkNotNullFromProvides(instance.createRxAdapter(tabId, dailyOrder));
  }
}
