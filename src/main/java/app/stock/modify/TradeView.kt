/*
 * Display contract for a stock order screen: loading state, stock detail, errors and plain
 * messages, price choices with an optional default, approval rows, validity types with an optional
 * selection, issue and validation lists, and per-field results or failures keyed by
 * StockOrderFieldType.
 */
package app.stock.modify

import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.TradePrice
import trade.stockform.StockOrderFieldType

interface TradeView {
    fun showLoading()
    fun hideLoading()
    fun showStockDetail(stockDetail: TradeStockDetail)
    fun showError(throwable: Throwable, message: String)
    fun showMessage(message: String)
    fun showPrices(prices: List<TradePrice>, defaultPrice: TradePrice?)
    /**
     * Reports the ControlState for one order field.
     */
    fun showOrderResult(orderType: StockOrderFieldType, controlSate: ControlState)
    /**
     * Each ApproveItem is one name and value row, and it may also carry an old value.
     */
    fun showApproveItems(approveItems: List<ApproveItem>)
    fun showWarning(warningText: String)
    fun showValidityTypes(validityFilters: List<StockValidityType>, selected: StockValidityType?)
    fun showTradeIssues(tradeIssues: List<String>)
    fun showValidationErrors(validationErrors: List<String>)
    /**
     * The message may be null.
     */
    fun showOrderFailure(sourceType: StockOrderFieldType, message: String?)
}
