/*
 * Subscribes to the data source's market list Single through wrap() and passes a successfully
 * loaded list to the view.
 */
package app.market

import android.annotation.SuppressLint
import app.util.wrap
import com.mirovel.android.core.configuration.model.Market

class MarketListPresenter(
    private val viewable: MarketListView,
    private val marketListRxAdapter: MarketDataSource
) {

    @SuppressLint("CheckResult")
    fun loadMarkets() {
        marketListRxAdapter
            .getMarketList()
            .wrap()
            .subscribe(::onMarketsLoaded, ::onError)
    }

    private fun onMarketsLoaded(markets: List<Market>) {
        viewable.showMarkets(markets)
    }

    private fun onError(error: Throwable) {
        // Errors are ignored.
    }
}
