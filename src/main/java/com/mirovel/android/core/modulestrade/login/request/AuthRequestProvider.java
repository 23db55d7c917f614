package com.mirovel.android.core.modulestrade.login.request;

/**
 * A provider of {@link AuthMeRequest} which allows for setting members needed
 * by injection.
 */
public interface AuthRequestProvider {
  /**
   * Creates a new {@link AuthMeRequest} instance with members injected.
   */
  AuthMeRequest get();
}
