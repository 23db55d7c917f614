package app.symbolsearch2;

/**
 * A Request Generator
 *
 * @see SymbolByNameRequest
 */


public interface SymbolByNameRequestProvider {
    /**
     * Returns a new, injected request on every call.
     */
    SymbolByNameRequest get();



}
