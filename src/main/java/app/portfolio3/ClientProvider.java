/*
 * Supplies the portfolio repository from PortfolioFactory, failing if the factory returns null.
 */
package app.portfolio3;

import dagger.internal.Preconditions;

public final class ClientProvider {
    public static PortfolioRepository provideClient(PortfolioFactory regionModule) {
        return Preconditions.checkNotNullFromProvides(regionModule.createStockPortfolioRxAdapter());
    }
}
