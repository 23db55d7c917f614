/*
 * Lists what the symbol search screen can display: loading state, results, history, categories and
 * the choices for option fields, plus errors.
 */
package app.symbolsearch

import com.mirovel.android.core.configuration.model.Symbol
import app.util.date.LocalizedDate

interface SymbolSearchView2 {

    fun showLoading()

    fun hideLoading()

    fun notifyViewReady()

    fun clearSearchField()

    fun showSearchError(error: String)

    /**
     * The two Boolean parameters come in this order: first shouldRefreshList, then isAlphabetical.
     */
    fun showSymbols(symbols: List<Symbol>, shouldRefreshList: Boolean, isAlphabetical: Boolean)

    fun showSearchHistory(history: List<String>)

    fun showCategories(categories: List<SymbolCategory>)

    fun showFieldOptions(options: SymbolSearchFieldOptions)

    fun showMaturities(maturities: List<LocalizedDate>)

    fun showStrikePrices(strikePrices: List<Double>)

    fun showEmptyResults()

    fun showLoadError(error: String)

    fun showDetails(details: List<Pair<String, String>>)

}
