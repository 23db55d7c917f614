package com.mirovel.android.core.modulestrade.login.request;

/**
 * Supplies a fully wired AlbeTiaVerifyOtpRequest instance.
 */
public interface AlbeTiaVerifyOtpRequestProvider {

    AlbeTiaVerifyOtpRequest get();
}
