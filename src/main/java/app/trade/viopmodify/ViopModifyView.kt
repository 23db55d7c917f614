/*
 * Declares what a screen editing a VİOP order must show: loading state, errors with a tag, the
 * order result and messages, validation errors and warnings, the option lists with their current
 * selection, accounts, prices and contract data.
 */
package app.trade.viopmodify

import app.util.date.LocalizedDate
import app.stock.modify.ApproveItem
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.TradePrice
import viop.order.ViopElement

interface ViopModifyView {

    fun showLoading()

    fun hideLoading()

    fun showError(throwable: Throwable, tag: String)

    fun showOrderResult(order: String)

    fun showMessage(message: String)

    fun showWarnings(warnings: List<String>)

    fun showErrors(errors: List<String>)

    fun showOrderDetails(selectedOrder: ViopElement, orderRequest: ControlState)

    /**
     * Each picker method receives the full list and the current choice, which may be null when
     * none is set.
     */
    fun showOrderTypes(orderTypes: List<ViopOrderType>, selected: ViopOrderType?)

    fun showPriceTypes(priceTypes: List<ViopPriceType>, selected: ViopPriceType?)

    fun showValidityTypes(validityTypes: List<ViopValidityType>, selected: ViopValidityType?)

    fun showAccounts(accounts: List<ApproveItem>)

    fun showPrices(prices: List<TradePrice>, currentSelected: TradePrice?)

    fun showBuySellTypes(currentDate: LocalizedDate, minDate: LocalizedDate)

    /**
     * Takes a nullable password alongside the order element.
     */
    fun showContract(orderDetailElement: ViopElement, password: String?)

    fun showContractDetail(contractDetail: TradeContractDetail)

}
