package com.mirovel.android.core.modulestrade.login.request;

/**
 * Creates {@link DemandSmsRequest} instances.
 */
public final class DemandSmsRequestFactory {
  /**
   * Creates a new instance, not injecting members.
   */
  public static DemandSmsRequest create() {
    // Plain construction with no members injected; use the provider for a usable request.
    return new DemandSmsRequest();
  }

  public static DemandSmsRequest provide(app.trade.AlbeTiaModule module) {
    return module.provideDemandSmsRequest();
  }
}
