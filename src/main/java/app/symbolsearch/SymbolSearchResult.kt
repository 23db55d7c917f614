/*
 * Returns the matched symbols with a title and flags for alphabetical order, empty-query results
 * and scrolling to top.
 */
package app.symbolsearch

import com.mirovel.android.core.configuration.model.Symbol

data class SymbolSearchResult(
    val items: List<Symbol>,
    val title: String?,
    val isAlphabetical: Boolean,
    val isQueryEmptyResult: Boolean,
    val scrollToTop: Boolean
)
