/*
 * Declares the callbacks that order logic uses to drive a VIOP order screen. They cover messages
 * and errors, loading and progress indicators, and form reset and clear. They also fill each
 * selector with its options and current choice, update symbols, options and warnings per side, and
 * set per-field text, contract detail and visibility by ViopElement.
 */
package viop.order

import app.util.date.LocalizedDate
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.TradePrice

interface ViopOrderFormView {

    fun onDismiss()

    fun showMessage(message: String)

    fun showOrderMessage(message: String)

    fun showInfo(message: String)

    fun showLoading()

    /**
     * Receives both the throwable and a message text to show with it.
     */
    fun showError(throwable: Throwable, message: String)

    fun resetForm()

    fun clearForm()

    fun showProgress()

    fun resetAfterHoursSession()

    fun updateConditionTypes(
        types: List<ViopConditionType>, selectedType: ViopConditionType?
    )

    fun updateValidityTypes(
        types: List<ViopValidityType>, selectedType: ViopValidityType?
    )

    fun updatePriceTypes(
        types: List<ViopPriceType>, selectedType: ViopPriceType?
    )

    fun updateOrderTypes(
        types: List<ViopOrderType>, selectedType: ViopOrderType?
    )

    /**
     * Sets the allowed date range from a lower and an upper LocalizedDate bound.
     */
    fun updateSideRange(
        minValue: LocalizedDate, maxValue: LocalizedDate
    )

    fun updateTradePrices(
        tradePrices: List<TradePrice>, defaultPrice: TradePrice?
    )

    /**
     * The side-specific methods take an OrderType, so buy and sell content can be updated
     * separately.
     */
    fun updateSideSymbols(
        buySellType: OrderType, symbols: List<String>
    )

    fun updateBuySellOptions(
        buySellType: OrderType, options: List<Pair<String, String>>
    )

    fun updateWarnings(
        buySellType: OrderType, warnings: List<String>
    )

    fun updateContractDetail(element: ViopElement, detail: TradeContractDetail?)

    fun updateElementText(element: ViopElement, text: String?)

    fun setSymbolText(text: String)

    /**
     * Shows or hides one field, chosen by ViopElement, through a ControlState such as GONE.
     */
    fun updateElementVisibility(element: ViopElement, state: ControlState)
}
