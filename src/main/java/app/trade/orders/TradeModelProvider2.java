/*
 * Provides the selected trader's stock daily order tab list via StockModule.tradeModel, throwing
 * if it is null.
 */
package app.trade.orders;

import app.config.TradeSessionStore;

import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import dagger.internal.Preconditions;

public final class TradeModelProvider2 {
  public static TabDefinitionList provide(StockModule instance, TradeSessionStore store) {
    return Preconditions.checkNotNullFromProvides(instance.tradeModel(store));
  }
}
