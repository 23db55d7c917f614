package trade;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;


/**
 * Static provider returning the contract module's owner, passed through Preconditions.checkNotNullFromProvides.
 */
public final class TradeContractOwnerFactory {
  public static LifecycleOwner provideOwner(TradeContractModule module) {
    return Preconditions.checkNotNullFromProvides(module.getOwner());
  }
}
