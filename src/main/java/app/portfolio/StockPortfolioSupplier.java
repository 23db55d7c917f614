/*
 * Single-method source of a ready StockPortfolioPresenter, implemented by StockPortfolioComponent.
 */
package app.portfolio;

public interface StockPortfolioSupplier {
    StockPortfolioPresenter get();
}
