/*
 * Describes one symbol search as query text plus flags for scrolling to top and for the initial
 * load.
 */
package app.symbolsearch

data class SymbolSearchRequest(
    val query: CharSequence? = "",
    val scrollToTop: Boolean = true,
    val isInitial: Boolean = false
)
