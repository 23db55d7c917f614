package com.mirovel.android.core.modulestrade.login.request;

/**
 * Creates {@link AuthMeRequest} instances.
 */
public final class AuthMeRequestFactory {
  /**
   * Creates a new instance, not injecting members.
   */
  public static AuthMeRequest create() {
    // Plain construction with no members injected; use the provider for a usable request.
    return new AuthMeRequest();
  }

  public static AuthMeRequest provide(app.trade.AlbeTiaModule module) {
    return module.provideAuthMeRequest();
  }
}
