/*
 * Lists what TradeSettingsPresenter drives on screen. The price and validity pickers take the full
 * option list plus the current selection, and separate setters fill the texts, minutes, amounts
 * and auto-update switch of the stock and VIOP sections.
 */
package app.trade.order

import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.PriceType

interface TradeSettingsView {

    fun showStockPriceOptions(
        priceOptions: List<PriceType>,
        selected: PriceType
    )

    fun showViopPriceOptions(
        priceOptions: List<PriceType>,
        selected: PriceType
    )

    fun setStockPriceText(
        stockPriceText : String
    )

    fun setViopPriceText(text: String)

    /**
     * Receives whole minutes, already converted from the stored seconds.
     */
    fun setValidityMinutesText(minutes: Int)

    /**
     * Receives 0 when no amount has been stored, for both this and the VIOP amount.
     */
    fun setStockAmountText(amount: Int)

    fun setViopAmountText(amount: Int)

    fun setAutoUpdateEnabled(enabled: Boolean)

    fun showStockValidityTypes(
        stockValidityTypes: List<StockValidityType>,
        selected: StockValidityType
    )

    fun showViopValidityTypes(
        viopValidityTypes: List<ViopValidityType>,
        selected: ViopValidityType
    )

    fun setStockValidityText(text: String)

    fun setViopValidityText(text: String)

}
