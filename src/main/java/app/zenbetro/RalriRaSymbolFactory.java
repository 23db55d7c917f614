package app.zenbetro;

import config.SymbolRepository;

import com.mirovel.android.core.configuration.model.Symbol;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning loadSymbol's result, so repository lookup happens once.
 */
public final class RalriRaSymbolFactory implements a_2 {
  public static Symbol provideSymbol(RalriRaBase module, SymbolRepository symbolRepository) {
    return b_2.d(module.loadSymbol(symbolRepository));
  }
}
