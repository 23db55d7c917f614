package com.mirovel.android.core.modulestrade.login.request;

/**
 * A provider of {@link DemandSmsRequest} which allows for setting members needed
 * by injection.
 */
public interface DemandSmsRequestProvider {
  /**
   * Creates a new {@link DemandSmsRequest} instance with members injected.
   */
  DemandSmsRequest get();
}
