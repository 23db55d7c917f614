/*
 * Supplies a SymbolListRequest through its single get method.
 */
package app.broker;

public interface SymbolListRequestProvider {
    SymbolListRequest get();
}
