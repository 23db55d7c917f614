/*
 * Declares what a symbol search screen must offer: messages, loading, enabling search, showing
 * symbols, markets and the selected code, and setting the query.
 */
package app.symbolsearch

import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.configuration.model.Symbol

interface SymbolSearchView {
  fun showError(message: String)

  fun showLoading()

  fun setSearchEnabled(enabled: Boolean)

  fun showSymbols(
    symbolsList: List<Symbol>,
    clearOld: Boolean,
    saveRecentSearch: Boolean
  )

  fun setQuery(s: CharSequence?)

  fun showMarkets(marketList: List<SearchMarket?>)

  fun showSelectedCode(symbolCode: String?)

  fun showInfo(info: String)
}
