/*
 * Single-method source of injected StockPortfolioRequest objects, implemented by
 * StockPortfolioComponent.
 */
package app.portfolio2;

public interface StockPortfolioRequestProvider {

    StockPortfolioRequest get();
}
