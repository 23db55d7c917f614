/*
 * Supplies a SymbolSearchPresenter2 through get, built by a Builder that takes the view, an
 * optional module permission and a SymbolSearchMode.
 */
package app.symbolsearch

import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode

interface SymbolSearchProvider {
    fun get(): SymbolSearchPresenter2

    interface Builder : ComponentBuilder<Builder, SymbolSearchProvider> {
        fun setViewable(searchListener: SymbolSearchView): Builder
        fun setPermission(permission: ModulePermission?): Builder
        fun setMode(policy: SymbolSearchMode): Builder
    }
}
