/*
 * Connects SymbolListView to MarketDataPresenter. loadSymbols (also called by refresh) fetches the
 * symbol list and hands it to showSymbols; failures go to showConnectionError when offline and to
 * showError otherwise. subscribeToUpdates sets the sorts, then pushes column list results to
 * showSymbol and discards errors.
 */
package app.symboldata

import android.annotation.SuppressLint
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import app.base.ErrorMessages
import app.base.OfflineException
import app.util.applySchedulers
import app.util.applySingleSchedulers
import app.util.safeDispose
import io.reactivex.disposables.Disposable

class SymbolListPresenter constructor(
    private val viewable: SymbolListView,
    private val symbolDataRxAdapter: MarketDataPresenter,
    private val market: Market?,
    private val key: String?,
) {
    private var disposable: Disposable? = null
    /**
     * Maps a column position to its ColumnItem. getFieldDefinition returns null for any position
     * that was never set.
     */
    private val fieldDefinitions: MutableMap<Int, ColumnItem> = mutableMapOf()
    private val subscribedCodes: List<String> = listOf("07", "16", "2", "4", "30", "3")
    fun getFieldDefinition(position: Int): ColumnItem? {
        return fieldDefinitions[position]
    }

    fun refresh() {
        loadSymbols()
    }

    @SuppressLint("CheckResult")
    fun subscribeToUpdates() {
        // These four changeSort calls run in this order before the column list subscription
        // starts.
        symbolDataRxAdapter.changeSort("pdd")
        symbolDataRxAdapter.changeSort("ddi")
        symbolDataRxAdapter.changeSort("lastPrice")
        symbolDataRxAdapter.changeSort("usc")
        symbolDataRxAdapter.createColumnList().applySingleSchedulers().subscribe(::onSymbolUpdate, ::ignoreError)
    }

    fun dispose() {
        disposable?.dispose()
    }

    fun loadSymbols() {
        // Disposing the previous load first keeps only one list subscription alive, and dispose()
        // cancels that one.
        disposable?.let { it.safeDispose() }
        disposable = symbolDataRxAdapter.createSymbolData().applySchedulers().subscribe(::onSymbolListLoaded, ::onListError)
    }

    fun setFieldDefinition(position: Int, fieldDefinition: ColumnItem) {
        // The data source is told about the change before the local map records it.
        symbolDataRxAdapter.onFieldChanged(position, fieldDefinition)
        fieldDefinitions[position] = fieldDefinition
    }

    private fun onSymbolUpdate(columnList: ColumnList) {
        viewable.showSymbol(columnList)
    }

    private fun ignoreError(e: Throwable) {
        // ignore
    }

    private fun onSymbolListLoaded(list: List<SymbolDataItem>) {
        viewable.showSymbols(list)
    }

    private fun onListError(e: Throwable) {
        if (e is OfflineException) {
            viewable.showConnectionError(ErrorMessages.getThrowableMessage(e))
        } else {
            viewable.showError(ErrorMessages.getThrowableMessage(e))
        }
    }

}
