/*
 * Gets the stock screen's depth presenter from the module for the given owner, and fails on a null
 * result.
 */
package trade;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;


import seldalix.DepthPresenter;

public final class TradeStockViewModelFactory {
  public static DepthPresenter provideViewModel(TradeStockModule module, LifecycleOwner owner) {
    return Preconditions.checkNotNullFromProvides(module.createViewModel(owner));
  }
}
