package app.symbolsearch2;

/**
 * An Instantiation Factory
 *
 * @see SymbolByNameRequest
 */
public  final class SymbolByNameRequestFactory {
    /**
     * Returns a bare request with nothing bound; SymbolByNameRequestComponent injects it.
     */
    public static SymbolByNameRequest create() {
        return new SymbolByNameRequest();
    }
}
