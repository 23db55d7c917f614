/*
 * Returns a new MarketDataSource, with its own emitters and requester, on each call.
 */
package app.market

class MarketDataSourceFactory {

    fun create() = MarketDataSource()
}
