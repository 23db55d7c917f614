package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import nb.a_2;

import sa.b_2;

/**
 * Passes the module's loader through b_2.d; the session store precedes the definition cache.
 */
public final class StockRequestProvider
        implements a_2 {
    public static BrokerListLoader provideRequest(StockPortfolioModule portfolioModule, AppCache session, TradeSessionStore ts, TradeDefinitionCache bs) {
        return b_2.d(portfolioModule.createRequest(session, ts, bs));
    }
}
