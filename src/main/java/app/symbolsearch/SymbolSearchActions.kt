/*
 * Declares the search-screen operations: reading and setting the market, clearing, resetting,
 * updating the query and selecting a symbol.
 */
package app.symbolsearch

import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.configuration.model.Symbol

interface SymbolSearchActions {
    fun getMarket(): SearchMarket?
    fun setMarket(m: SearchMarket?)
    fun clear()
    fun reset()
    fun setQuery(query: CharSequence?)
    fun selectSymbol(symbol: Symbol)
}
