package app.portfolio;

import nb.a_2;

import sa.b_2;

public final class StockViewProvider
        implements a_2 {
    /**
     * Passes the module's view through b_2.d.
     */
    public static StockPortfolioView provideView(StockPortfolioModule portfolioModule) {
        return b_2.d(portfolioModule.view());
    }
}
