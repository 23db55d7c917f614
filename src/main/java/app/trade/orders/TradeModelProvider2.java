package app.trade.orders;

import app.config.TradeSessionStore;

import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class TradeModelProvider2 implements ProviderFactory {
  /**
   * Supplies the selected trader's stock tab list; null is rejected.
   */
  public static TabDefinitionList provide(StockModule instance, TradeSessionStore store) {
    return ObjectProviders.checkNotNullFromProvides(instance.tradeModel(store));
  }
}
