package com.mirovel.android.core.modulestrade.login.request;

/**
 * A provider of {@link VerifySoftOtpRequest} which allows for setting members needed
 * by injection.
 */
public interface VerifySoftOtpRequestProvider {
  /**
   * Creates a new {@link VerifySoftOtpRequest} instance with members injected.
   */
  VerifySoftOtpRequest get();

}
