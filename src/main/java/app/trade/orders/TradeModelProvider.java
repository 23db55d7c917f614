package app.trade.orders;

import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import app.config.TradeSessionStore;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class TradeModelProvider implements ProviderFactory {
  /**
   * Supplies the selected trader's VIOP tab list; null is rejected.
   */
  public static TabDefinitionList provide(ViopModule instance, TradeSessionStore store) {
    return ObjectProviders.checkNotNullFromProvides(instance.tradeModel(store));
  }
}
