package app.tradelog;

import providers.Provider;

/**
 * Returns a bare, uninjected request. Callers must run it through TradeLogComponent.
 */
public final class TradeLogRequestFactory implements Provider {
   public static TradeLogRequest create() {
      return new TradeLogRequest();
   }
}
