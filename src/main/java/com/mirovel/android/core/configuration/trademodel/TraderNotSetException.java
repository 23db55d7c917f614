/*
 * A checked exception whose only constructor sets a fixed message.
 */
package com.mirovel.android.core.configuration.trademodel;

public class TraderNotSetException extends Exception {

    public TraderNotSetException() {
        super("Trader set edilmemiş");
    }
}
