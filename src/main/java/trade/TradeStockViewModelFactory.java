package trade;

import nb.a_2;
import sa.b_2;

import androidx.lifecycle.j_2;

import seldalix.DepthPresenter;

/**
 * Static provider returning the depth presenter built for the owner.
 */
public final class TradeStockViewModelFactory implements a_2 {
  public static DepthPresenter provideViewModel(TradeStockModule module, j_2 owner) {
    return b_2.d(module.createViewModel(owner));
  }
}
