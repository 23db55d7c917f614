/*
 * Groups an ApiClient, a trade session store and server URLs, all kept as private properties.
 */
package app.base

import app.config.ServerUrls
import app.config.TradeSessionStore

class TradeRequestContext(
    private val requestExecutor: ApiClient,
    private val tradeUserProperty: TradeSessionStore,
    private val urlProperty: ServerUrls
)
