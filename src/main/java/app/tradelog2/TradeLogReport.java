package app.tradelog2;

/** A report source handed to a trade logger at creation. */
public interface TradeLogReport {
}
