/*
 * Obtains a ViopModifyPresenter from OrderRxModule.createViopOrderRxAdapter for the given daily
 * order, validation resolver and lifecycle owner, and throws if the module returns null.
 */
package dailyorder;

import androidx.lifecycle.LifecycleOwner;

import app.trade.viopmodify.ViopModifyPresenter;
import app.trademenu.ValidationMessageResolver;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay;

import dagger.internal.Preconditions;

public final class OrderLocalSourceFactory {
  public static ViopModifyPresenter provideOrderLocalSource(OrderRxModule instance,
      DailyOrderDisplay dailyOrderModel, ValidationMessageResolver validationResolver,
      LifecycleOwner lifecycleOwner) {
    return Preconditions.checkNotNullFromProvides(instance.createViopOrderRxAdapter(dailyOrderModel, validationResolver, lifecycleOwner));
  }
}
