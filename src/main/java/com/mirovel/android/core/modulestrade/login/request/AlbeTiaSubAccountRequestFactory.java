package com.mirovel.android.core.modulestrade.login.request;

import dagger.Factory;

/**
 * @see com.mirovel.android.core.modulestrade.login.request.AlbeTiaSubAccountRequest
 */
public final class AlbeTiaSubAccountRequestFactory implements Factory {
  /**
   * Creates a bare instance with no dependencies injected. Use newInstance for a wired request.
   */
  public static AlbeTiaSubAccountRequest create() {
    return new AlbeTiaSubAccountRequest();
  }
}
