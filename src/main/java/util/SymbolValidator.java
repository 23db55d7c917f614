package util;

import com.mirovel.android.core.configuration.model.Symbol;

/** Tells whether a symbol can open its detail screen. */
public final class SymbolValidator {

    private SymbolValidator() {
    }

    /**
     * Validity is only the negation of Symbol.isEmpty; no other field is checked.
     */
    public static boolean isValid(Symbol symbol) {
        return !Symbol.isEmpty(symbol);
    }
}
