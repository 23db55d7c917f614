/*
 * Names the form fields that the view can enable, fill, detail or mark with errors.
 */
package trade.stockform

enum class StockOrderFieldType {
    SYMBOL_DISPLAY,
    PRICE,
    AMOUNT,
    ORDER_TYPE,
    VALIDITY_TYPE,
    COST,
    OPEN_SALE,
    SHORT_SELL_COVER,
    TRANSFER_SALE
}
