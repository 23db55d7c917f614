package com.mirovel.android.core.modulestrade.login.request;

/**
 * Supplies a fully wired AlbeTiaVerifySessionOtpRequest instance.
 */
public interface AlbeTiaVerifySessionOtpRequestProvider {

    AlbeTiaVerifySessionOtpRequest get();
}
