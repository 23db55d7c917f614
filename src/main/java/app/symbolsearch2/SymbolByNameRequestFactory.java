package app.symbolsearch2;

import di.Provider;

/**
 * An Instantiation Factory
 *
 * @see SymbolByNameRequest
 */
public  final class SymbolByNameRequestFactory implements Provider {
    /**
     * Returns a bare request with nothing bound; SymbolByNameRequestComponent injects it.
     */
    public static SymbolByNameRequest create() {
        return new SymbolByNameRequest();
    }
}
