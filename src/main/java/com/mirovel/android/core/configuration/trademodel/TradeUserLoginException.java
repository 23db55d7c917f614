/*
 * Checked exception with a fixed message saying the trade user is not logged in.
 */
package com.mirovel.android.core.configuration.trademodel;

public class TradeUserLoginException extends Exception {

    public TradeUserLoginException() {
        super("TradeUser login olmamış");

    }
}
