/*
 * create returns a bare, uninjected request; provide delegates construction to the given module.
 */
package app.tradelog;

public final class TradeLogRequestFactory {
   public static TradeLogRequest create() {
      return new TradeLogRequest();
   }

   public static TradeLogRequest provide(app.trade.AlbeTiaModule module) {
      return module.provideTradeLogRequest();
   }
}
