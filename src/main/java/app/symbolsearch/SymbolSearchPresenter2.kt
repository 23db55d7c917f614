/*
 * Connects the symbol search view to its controller. Market loading and result updates come back
 * through Rx subscriptions, and queries, market changes and picked symbols go to the controller.
 */
package app.symbolsearch

import android.annotation.SuppressLint
import app.base.ErrorMessages.getThrowableMessage
import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.configuration.model.Symbol
import app.util.applyObservableSchedulers
import app.util.applySchedulers

open class SymbolSearchPresenter2 constructor(protected val viewable: SymbolSearchView, protected val interactor: SymbolSearchController) : SymbolSearchActions {

    override fun getMarket(): SearchMarket? {
        return interactor.market
    }

    @SuppressLint("CheckResult")
    override fun clear() {
        // Fetches the market list, then shows it in the view. If it fails, the view shows an error
        // message.
        interactor.loadMarketList()
                .applySchedulers()
                .subscribe(
                        { markets -> viewable.showMarkets(markets) },
                        { throwable -> viewable.showError(getThrowableMessage(throwable)) }
                )
    }

    override fun setMarket(market: SearchMarket?) {
        // The query is cleared only when the controller reports that the market really changed.
        val marketSet = interactor.changeMarket(market)
        if (marketSet) {
            viewable.setQuery("")
        }
    }

    override fun setQuery(query: CharSequence?) {
        interactor.search(query)
    }

    override fun selectSymbol(symbol: Symbol) {
        interactor.saveToHistory(symbol)
    }

    @SuppressLint("CheckResult")
    override fun reset() {
        viewable.showLoading()
        // Results keep arriving after loading starts. An empty result turns on searching based on
        // isQueryEmptyResult, and any other result shows the symbols. A failure is shown as info,
        // not as an error.
        interactor.observeResults()
                .applyObservableSchedulers()
                .subscribe(
                        {
                            if (it.items.isEmpty()) {
                                viewable.setSearchEnabled(it.isQueryEmptyResult)
                            } else {
                                viewable.showSymbols(it.items, it.isAlphabetical, it.scrollToTop)
                            }
                        },
                        { throwable -> viewable.showInfo(getThrowableMessage(throwable)) }
                )
    }

}
