/*
 * TradeFormComponent implements this by building a new TradeFormViewModel on every get() call.
 */
package app.tradeform;

public interface TradeFormProvider {
    TradeFormViewModel get();
}
