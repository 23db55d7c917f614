package com.mirovel.android.core.modulestrade.login.request;

import inject.Provider;

/**
 * Creates {@link VerifySoftOtpRequest} instances.
 */
public final class VerifySoftOtpRequestFactory implements Provider {
  /**
   * Creates a new instance, not injecting members.
   */
  public static VerifySoftOtpRequest create() {
    // Plain construction with no members injected; callers needing a usable request go through the
    // provider.
    return new VerifySoftOtpRequest();
  }
}
