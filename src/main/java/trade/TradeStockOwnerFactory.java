package trade;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;


/**
 * Static provider returning the stock module's owner, passed through Preconditions.checkNotNullFromProvides.
 */
public final class TradeStockOwnerFactory {
  public static LifecycleOwner provideOwner(TradeStockModule module) {
    return Preconditions.checkNotNullFromProvides(module.getOwner());
  }
}
