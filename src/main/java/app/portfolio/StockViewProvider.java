/*
 * Supplies the stock component with the view stored in StockPortfolioModule, so a module built
 * with a null view fails here.
 */
package app.portfolio;

import dagger.internal.Preconditions;


public final class StockViewProvider {
    /**
     * Passes the module's view through Preconditions.checkNotNullFromProvides.
     */
    public static StockPortfolioView provideView(StockPortfolioModule portfolioModule) {
        return Preconditions.checkNotNullFromProvides(portfolioModule.view());
    }
}
