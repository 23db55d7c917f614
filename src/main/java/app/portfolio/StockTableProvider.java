/*
 * Supplies the stock component with StockPortfolioModule's table. A null table fails here at
 * provide time rather than inside the presenter constructor.
 */
package app.portfolio;

import app.portfolio2.StockPortfolioRequest;

import dagger.internal.Preconditions;


public final class StockTableProvider {
    /**
     * Passes a new default table through Preconditions.checkNotNullFromProvides.
     */
    public static StockPortfolioRequest provideTable(StockPortfolioModule portfolioModule) {
        return Preconditions.checkNotNullFromProvides(portfolioModule.table());
    }
}
