/*
 * Static helpers that either construct an AlbeTiaVerifySessionOtpRequest with new or ask the given
 * AlbeTiaModule to provide one.
 */
package com.mirovel.android.core.modulestrade.login.request;

/**
 * @see com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySessionOtpRequest
 */
public final class AlbeTiaVerifySessionOtpRequestFactory {
  public static AlbeTiaVerifySessionOtpRequest create() {
    return new AlbeTiaVerifySessionOtpRequest();
  }

  public static AlbeTiaVerifySessionOtpRequest provide(app.trade.AlbeTiaModule module) {
    return module.provideVerifySessionOtpRequest();
  }
}
