/*
 * Provides the selected trader's VIOP daily order tab list via ViopModule.tradeModel, throwing
 * through checkNotNullFromProvides if it is null.
 */
package app.trade.orders;

import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import app.config.TradeSessionStore;

import dagger.internal.Preconditions;

public final class TradeModelProvider {
  public static TabDefinitionList provide(ViopModule instance, TradeSessionStore store) {
    return Preconditions.checkNotNullFromProvides(instance.tradeModel(store));
  }
}
