/*
 * Lets the presenter push a loaded market list to the screen that implements it.
 */
package app.market

import com.mirovel.android.core.configuration.model.Market

interface MarketListView {

    fun showMarkets(markets: List<Market>)
}
