package com.mirovel.android.core.modulestrade.login.request;

import inject.Provider;

/**
 * Creates {@link DemandSmsRequest} instances.
 */
public final class DemandSmsRequestFactory implements Provider {
  /**
   * Creates a new instance, not injecting members.
   */
  public static DemandSmsRequest create() {
    // Plain construction with no members injected; use the provider for a usable request.
    return new DemandSmsRequest();
  }
}
