package app.portfolio;

import app.portfolio2.ViopPortfolioRequest;

import nb.a_2;

import sa.b_2;

public final class ViopTableProvider
        implements a_2 {
    public static ViopPortfolioRequest provideTable(ViopPortfolioModule portfolioModule) {
        return b_2.d(portfolioModule.table());
    }
}
