/*
 * Supplies the Viop component with ViopPortfolioModule's table, failing at provide time if it is
 * null.
 */
package app.portfolio;

import app.portfolio2.ViopPortfolioRequest;

import dagger.internal.Preconditions;


public final class ViopTableProvider {
    public static ViopPortfolioRequest provideTable(ViopPortfolioModule portfolioModule) {
        return Preconditions.checkNotNullFromProvides(portfolioModule.table());
    }
}
