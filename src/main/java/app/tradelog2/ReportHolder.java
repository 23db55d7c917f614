/*
 * Accepts a TradeLogReport but keeps nothing; getReport() returns null.
 */
package app.tradelog2;

public class ReportHolder {
    public ReportHolder(TradeLogReport report) {
    }

    public TradeLogReport getReport() {
        return null;
    }
}
