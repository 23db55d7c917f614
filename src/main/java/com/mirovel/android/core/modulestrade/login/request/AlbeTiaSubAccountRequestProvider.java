package com.mirovel.android.core.modulestrade.login.request;

/**
 * Supplies a fully wired AlbeTiaSubAccountRequest instance.
 */
public interface AlbeTiaSubAccountRequestProvider {

    AlbeTiaSubAccountRequest get();
}
