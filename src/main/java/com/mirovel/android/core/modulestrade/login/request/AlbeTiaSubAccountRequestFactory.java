/*
 * Static helpers that either construct an AlbeTiaSubAccountRequest with new or ask the given
 * AlbeTiaModule to provide one.
 */
package com.mirovel.android.core.modulestrade.login.request;

/**
 * @see com.mirovel.android.core.modulestrade.login.request.AlbeTiaSubAccountRequest
 */
public final class AlbeTiaSubAccountRequestFactory {
  public static AlbeTiaSubAccountRequest create() {
    return new AlbeTiaSubAccountRequest();
  }

  public static AlbeTiaSubAccountRequest provide(app.trade.AlbeTiaModule module) {
    return module.provideSubAccountRequest();
  }
}
