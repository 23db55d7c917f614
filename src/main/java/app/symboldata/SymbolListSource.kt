/*
 * Names three places a symbol list can come from.
 */
package app.symboldata

enum class SymbolListSource {
    MARKET, MY_PAGE, SYMBOL_LIST
}
