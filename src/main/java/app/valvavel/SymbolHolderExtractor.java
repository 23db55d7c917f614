/*
 * Unwraps a SymbolHolder for RalriRaRequestComponent, throwing if the held symbol is null; a null
 * holder throws when getSymbol is called.
 */
package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

public final class SymbolHolderExtractor {
  public static Symbol extractSymbol(SymbolHolder holder) {
    return Preconditions.checkNotNullFromProvides(holder.getSymbol());
  }
}
