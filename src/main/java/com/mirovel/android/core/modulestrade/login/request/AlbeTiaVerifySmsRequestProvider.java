package com.mirovel.android.core.modulestrade.login.request;

/**
 * Supplies a fully wired AlbeTiaVerifySmsRequest instance.
 */
public interface AlbeTiaVerifySmsRequestProvider {

    AlbeTiaVerifySmsRequest get();
}
