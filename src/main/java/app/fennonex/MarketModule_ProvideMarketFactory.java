package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;

import factory.InstanceFactory;
import inject.ObjectProviders;

/**
 * Fails when the module holds a null market.
 */
public final class MarketModule_ProvideMarketFactory implements InstanceFactory {
  public static Market provideMarket(MarketModule instance) {
    return ObjectProviders.checkNotNull(instance.getMarket());
  }
}
