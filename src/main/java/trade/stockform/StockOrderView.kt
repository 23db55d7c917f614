/*
 * Declares everything a stock order screen must render. This covers per-field state, values, stock
 * detail and errors keyed by StockOrderFieldType, plus the title, description, selectable option
 * lists, warnings, messages, errors and progress.
 */
package trade.stockform

import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.ControlState

interface StockOrderView {

    fun setFieldEnabled(field: StockOrderFieldType, enabled: Boolean)

    /**
     * The ControlState supplies the value to display for the given field.
     */
    fun showFieldValue(field: StockOrderFieldType, state: ControlState)

    /**
     * detail may be null, and implementations must handle a missing stock detail.
     */
    fun showFieldDetail(field: StockOrderFieldType, detail: TradeStockDetail?)

    /**
     * message is nullable, so a field error may arrive without text.
     */
    fun showFieldError(field: StockOrderFieldType, message: String?)

    fun clearErrors()

    fun showTitle(title: String)

    fun showDescription(description: String)

    fun showSymbolTypes(orderType: OrderType, symbolTypes: List<Pair<String, String>>)

    /**
     * selected is nullable, which allows a list with no preselected entry.
     */
    fun showOrderTypes(orderTypes: List<StockOrderType>, selected: StockOrderType?)

    fun showValidityTypes(validityTypes: List<StockValidityType>, selected: StockValidityType?)

    /**
     * As with the other lists, selected may be null when no price is preselected.
     */
    fun showPrices(prices: List<TradePrice>, selected: TradePrice?)

    fun showWarningsForType(orderType: OrderType, warnings: List<String>)

    fun resetForm()

    fun showWarnings(type: OrderType, warnings: List<String>)

    /**
     * Receives both the Throwable and a defaultMessage text.
     */
    fun showError(error: Throwable, defaultMessage: String)

    fun showMessage(message: String)

    fun hideProgress()
}
