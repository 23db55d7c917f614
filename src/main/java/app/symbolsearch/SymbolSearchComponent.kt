/*
 * Builds a symbol search presenter. Its Builder takes the view, the search type and the category
 * list.
 */
package app.symbolsearch

import app.base.ComponentBuilder

interface SymbolSearchComponent {

    fun get(): SymbolSearchPresenter

    interface Builder : ComponentBuilder<Builder, SymbolSearchComponent> {

        fun setView(view: SymbolSearchView2): Builder

        fun setSearchType(searchType: TradeSymbolSearchType): Builder

        fun setCategories(categories: List<SymbolCategory>): Builder

    }

}
