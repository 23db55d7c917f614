/*
 * Wraps one Symbol for RalriRaRequestComponent's builder; the symbol is not checked here, and
 * SymbolHolderExtractor later rejects null.
 */
package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;

public class SymbolHolder {

    private Symbol symbol;


    public SymbolHolder(Symbol s) {
        this.symbol = s;
    }

    public Symbol getSymbol() {
        return symbol;
    }
}
