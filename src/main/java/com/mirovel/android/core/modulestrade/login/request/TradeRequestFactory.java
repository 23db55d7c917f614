/*
 * Returns a new AlbeTiaVerifySmsRequest on each call.
 */
package com.mirovel.android.core.modulestrade.login.request;


public final class TradeRequestFactory {

    public static AlbeTiaVerifySmsRequest create() {
        return new AlbeTiaVerifySmsRequest();
    }
}
