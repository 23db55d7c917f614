package app.portfolio;

import app.portfolio2.StockPortfolioRequest;

import nb.a_2;

import sa.b_2;

public final class StockTableProvider
        implements a_2 {
    /**
     * Passes a new default table through b_2.d.
     */
    public static StockPortfolioRequest provideTable(StockPortfolioModule portfolioModule) {
        return b_2.d(portfolioModule.table());
    }
}
