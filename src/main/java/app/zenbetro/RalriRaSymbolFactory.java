/*
 * Provides the detail screen's symbol by asking the module to load it, and fails on a null result.
 */
package app.zenbetro;

import app.config.SymbolRepository;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

public final class RalriRaSymbolFactory {
  public static Symbol provideSymbol(RalriRaBase module, SymbolRepository symbolRepository) {
    return Preconditions.checkNotNullFromProvides(module.loadSymbol(symbolRepository));
  }
}
