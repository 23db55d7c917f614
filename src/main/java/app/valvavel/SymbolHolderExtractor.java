package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;

import app.inject.ObjectProviders;
import app.provider.Provider;

public final class SymbolHolderExtractor implements Provider {
  /**
   * The holder's symbol must be present; requireValue enforces that before a request is built.
   */
  public static Symbol extractSymbol(SymbolHolder holder) {
    return ObjectProviders.requireValue(holder.getSymbol());
  }
}
