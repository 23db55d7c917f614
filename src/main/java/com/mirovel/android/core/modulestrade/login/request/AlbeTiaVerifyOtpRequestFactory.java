package com.mirovel.android.core.modulestrade.login.request;

import dagger.Factory;

/**
 * @see com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifyOtpRequest
 */
public final class AlbeTiaVerifyOtpRequestFactory implements Factory {
  /**
   * Creates a bare instance with no dependencies injected. Use newInstance for a wired request.
   */
  public static AlbeTiaVerifyOtpRequest create() {
    return new AlbeTiaVerifyOtpRequest();
  }
}
