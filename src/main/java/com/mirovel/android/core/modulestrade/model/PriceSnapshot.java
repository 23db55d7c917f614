/*
 * Read-only view of a code, a serial code, and buy, sell and last TradePrice values.
 */
package com.mirovel.android.core.modulestrade.model;

public interface PriceSnapshot {
    String getCode();

    String getSerialCode();

    TradePrice getBuyTradePrice();

    TradePrice getSellTradePrice();

    TradePrice getLastTradePrice();
}
