/*
 * Single-method source of a ready ViopPortfolioPresenter, implemented by ViopPortfolioComponent.
 */
package app.portfolio;

public interface ViopPortfolioSupplier {
    ViopPortfolioPresenter get();
}
