/*
 * Implemented by SymbolSearchViewModelComponent, whose get() builds a new view model on each call.
 */
package app.symbolsearch2;

public interface SymbolSearchViewModelProvider {
    SymbolSearchViewModel get();
}
