/*
 * Lists the kinds of trade symbol search given to the component and to TradeSymbolSearch.
 */
package app.symbolsearch

enum class TradeSymbolSearchType {
    TRADE_SYMBOLS,
    TRADE_STOCK,
    TRADE_CONTRACT
}
