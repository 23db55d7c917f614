/*
 * Obtains a StockOrderPresenter from OrderRxModule.createOrderRxAdapter for a daily order,
 * validation resolver and lifecycle owner, and throws if the module returns null.
 */
package dailyorder;

import androidx.lifecycle.LifecycleOwner;

import app.stock.modify.StockOrderPresenter;
import app.trademenu.ValidationMessageResolver;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay;

import dagger.internal.Preconditions;

public final class OrderDataSourceFactory {
  public static StockOrderPresenter provideOrderDataSource(OrderRxModule instance,
      DailyOrderDisplay dailyOrder, ValidationMessageResolver validationResolver,
      LifecycleOwner lifecycleOwner) {
    return Preconditions.checkNotNullFromProvides(instance.createOrderRxAdapter(dailyOrder, validationResolver, lifecycleOwner));
  }
}
