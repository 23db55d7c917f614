package com.mirovel.android.core.modulestrade.login.request;

/**
 * Creates {@link VerifySoftOtpRequest} instances.
 */
public final class VerifySoftOtpRequestFactory {
  /**
   * Creates a new instance, not injecting members.
   */
  public static VerifySoftOtpRequest create() {
    // Plain construction with no members injected; callers needing a usable request go through the
    // provider.
    return new VerifySoftOtpRequest();
  }

  public static VerifySoftOtpRequest provide(app.trade.AlbeTiaModule module) {
    return module.provideVerifySoftOtpRequest();
  }
}
