package app.zenbetro;

import app.valvavel.RalriRaRequestHost;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

/**
 * Static provider returning request host for the given symbol, via Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaDataFactory {
  public static RalriRaRequestHost provideSymbolData(RalriRaBase module, Symbol symbol) {
    return Preconditions.checkNotNullFromProvides(module.getSymbolData(symbol));
  }
}
