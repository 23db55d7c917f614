/*
 * Callbacks the presenter calls: a full symbol list, one column-list update, and general or
 * offline error messages.
 */
package app.symboldata

import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

interface SymbolListView {
    fun showSymbols(list: List<SymbolDataItem>)
    fun showSymbol(columnList: ColumnList)
    fun showError(message: String)
    fun showConnectionError(message: String)
}
