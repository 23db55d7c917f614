package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import nb.a_2;

import sa.b_2;

/**
 * Passes the module's loader through b_2.d; its argument order matches
 * ViopPortfolioModule.createRequest.
 */
public final class ViopRequestProvider
        implements a_2 {
    public static BrokerListLoader provideRequest(ViopPortfolioModule portfolioModule, AppCache session, TradeDefinitionCache tradeDefinitions, TradeSessionStore tradeSession) {
        return b_2.d(portfolioModule.createRequest(session, tradeDefinitions, tradeSession));
    }
}
