/*
 * Static helpers that either construct an AlbeTiaVerifyOtpRequest with new or ask the given
 * AlbeTiaModule to provide one.
 */
package com.mirovel.android.core.modulestrade.login.request;

/**
 * @see com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifyOtpRequest
 */
public final class AlbeTiaVerifyOtpRequestFactory {
  public static AlbeTiaVerifyOtpRequest create() {
    return new AlbeTiaVerifyOtpRequest();
  }

  public static AlbeTiaVerifyOtpRequest provide(app.trade.AlbeTiaModule module) {
    return module.provideVerifyOtpRequest();
  }
}
