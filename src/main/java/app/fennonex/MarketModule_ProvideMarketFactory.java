/*
 * Reads the market from a MarketModule, with Dagger's checkNotNull throwing NullPointerException
 * if the module holds null.
 */
package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;

import dagger.internal.Preconditions;

public final class MarketModule_ProvideMarketFactory {
  public static Market provideMarket(MarketModule instance) {
    return Preconditions.checkNotNull(instance.getMarket());
  }
}
