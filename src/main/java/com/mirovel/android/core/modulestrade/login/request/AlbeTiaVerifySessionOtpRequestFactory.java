package com.mirovel.android.core.modulestrade.login.request;

import dagger.Factory;

/**
 * @see com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySessionOtpRequest
 */
public final class AlbeTiaVerifySessionOtpRequestFactory implements Factory {
  /**
   * Creates a bare instance with no dependencies injected. Use newInstance for a wired request.
   */
  public static AlbeTiaVerifySessionOtpRequest create() {
    return new AlbeTiaVerifySessionOtpRequest();
  }
}
