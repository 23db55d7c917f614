/*
 * Supplies the Viop component with the column loader built by ViopPortfolioModule, failing at
 * provide time if the module returns null.
 */
package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import dagger.internal.Preconditions;


/**
 * Passes the module's loader through Preconditions.checkNotNullFromProvides; its argument order matches
 * ViopPortfolioModule.createRequest.
 */
public final class ViopRequestProvider {
    /**
     * ViopPortfolioComponent calls this with the results of ServiceKProvider, ServiceHProvider and
     * ServiceIProvider, in that order.
     */
    public static BrokerListLoader provideRequest(ViopPortfolioModule portfolioModule, AppCache session, TradeDefinitionCache tradeDefinitions, TradeSessionStore tradeSession) {
        return Preconditions.checkNotNullFromProvides(portfolioModule.createRequest(session, tradeDefinitions, tradeSession));
    }
}
