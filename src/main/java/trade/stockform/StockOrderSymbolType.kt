/*
 * Names the instrument kinds a stock order form can be opened for. STOCK is the default in
 * StockOrderParameters.
 */
package trade.stockform

enum class StockOrderSymbolType {
    STOCK,
    WARRANT
}
