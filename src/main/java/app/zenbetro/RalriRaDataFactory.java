package app.zenbetro;

import app.valvavel.RalriRaRequestHost;

import com.mirovel.android.core.configuration.model.Symbol;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning request host for the given symbol, via b_2.d.
 */
public final class RalriRaDataFactory implements a_2 {
  public static RalriRaRequestHost provideSymbolData(RalriRaBase module, Symbol symbol) {
    return b_2.d(module.getSymbolData(symbol));
  }
}
