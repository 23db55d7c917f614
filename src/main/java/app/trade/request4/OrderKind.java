/*
 * For a non-periodic StockOrderRequest, CHAIN selects CHAIN_ORDER and NORMAL selects ORDER.
 */
package app.trade.request4;

public enum OrderKind {
    NORMAL, CHAIN
}
