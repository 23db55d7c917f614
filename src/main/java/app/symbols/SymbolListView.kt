/*
 * View contract for showing symbols or an error, and for handling search, refresh and added
 * symbols.
 */
package app.symbols

import com.mirovel.android.core.configuration.model.Symbol

interface SymbolListView {

    fun showSymbols(symbols: List<Symbol>)

    fun showError(message: String)

    fun onSearch(query: String)

    fun onRefresh()

    fun onSymbolAdded(symbolString: String)
}
