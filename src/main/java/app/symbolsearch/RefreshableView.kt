/*
 * A symbol search view that the edit presenter can ask to refresh.
 */
package app.symbolsearch

interface RefreshableView : SymbolSearchView {
    fun refresh()
}
