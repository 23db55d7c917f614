/*
 * Single-method source of wired TradeLogRequest instances, implemented by TradeLogComponent.
 */
package app.tradelog;

public interface TradeLogProvider {
   TradeLogRequest get();
}
