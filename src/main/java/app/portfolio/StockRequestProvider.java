package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import dagger.internal.Preconditions;


/**
 * Passes the module's loader through Preconditions.checkNotNullFromProvides; the session store precedes the definition cache.
 */
public final class StockRequestProvider {
    public static BrokerListLoader provideRequest(StockPortfolioModule portfolioModule, AppCache session, TradeSessionStore ts, TradeDefinitionCache bs) {
        return Preconditions.checkNotNullFromProvides(portfolioModule.createRequest(session, ts, bs));
    }
}
