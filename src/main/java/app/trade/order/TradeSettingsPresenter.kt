/*
 * Backs a trade settings screen that edits order defaults for stock and VIOP orders through a
 * shared TradeFormViewModel. Stock values go through the draft store
 * (getDraftValue/saveDraftValue) and VIOP values through the saved store, mostly under the same
 * key strings, so the store method is what keeps the two apart. populateView reads everything back
 * from the helper to fill the texts. The load methods open pickers with the locally tracked
 * selections. Each select or set method writes to the helper, and the picker ones also update the
 * local selection and the visible text.
 */
package app.trade.order

import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.PriceType
import app.tradeform.TradeFormViewModel
import java.util.concurrent.TimeUnit

class TradeSettingsPresenter(
    private val tradeSettingsHelper: TradeFormViewModel,
    private val viewable: TradeSettingsView
) {
    /**
     * Local picker selections are seeded once from the helper at construction, and both price
     * options fall back to LAST_PRICE when the helper has none. Only the load methods read them;
     * populateView takes its texts from the helper.
     */
    private var stockPriceOption: PriceType =
        tradeSettingsHelper.selectedStockPriceOption ?: PriceType.LAST_PRICE
    private var viopPriceOption: PriceType =
        tradeSettingsHelper.selectedViopPriceOption ?: PriceType.LAST_PRICE
    private var stockValidityType: StockValidityType = tradeSettingsHelper.selectedStockValidityType
    private var viopValidityType: ViopValidityType =
        tradeSettingsHelper.selectedViopValidityType

    fun loadStockPriceOptions() =
        viewable.showStockPriceOptions(tradeSettingsHelper.tradePriceOptionList, stockPriceOption)

    fun loadViopPriceOptions() =
        viewable.showViopPriceOptions(tradeSettingsHelper.tradePriceOptionList, viopPriceOption)

    fun loadStockValidityTypes() =
        viewable.showStockValidityTypes(tradeSettingsHelper.stockValidityTypeList, stockValidityType)

    fun loadViopValidityTypes() =
        viewable.showViopValidityTypes(tradeSettingsHelper.viopValidityTypeList, viopValidityType)

    fun populateView() {
        // The stored delay is read as seconds and truncated to whole minutes before the field is
        // set, e.g. 600 becomes 10 and 90 becomes 1.
        tradeSettingsHelper.delay.run { TimeUnit.SECONDS.toMinutes(this) }.toInt()
            .run(viewable::setValidityMinutesText)
        tradeSettingsHelper.isEnabled.run(viewable::setAutoUpdateEnabled)
        viewable.setStockPriceText(getTextByType(getStockPriceOrLast()))
        viewable.setStockAmountText(getStockAmount())
        tradeSettingsHelper.run {
            // The selected validity is shown only once a draft ELEMENT_VALIDITY exists; otherwise
            // the default's name is shown, or an empty string when there is no default.
            if (getDraftValue("ELEMENT_VALIDITY") != null) viewable.setStockValidityText(selectedStockValidityType.name)
            else viewable.setStockValidityText(defaultStockValidity?.name ?: "")
        }
        viewable.setViopPriceText(getTextByType(getViopPriceOrLast()))
        viewable.setViopAmountText(getViopAmount())
        tradeSettingsHelper.run {
            // The VIOP side checks the saved store under its own key ELEMENT_VALIDITY_TYPE rather
            // than ELEMENT_VALIDITY.
            if (getSavedValue("ELEMENT_VALIDITY_TYPE") != null) viewable.setViopValidityText(
                selectedViopValidityType.name
            )
            else viewable.setViopValidityText(defaultViopValidity?.name ?: "")
        }
    }

    fun setStockAmount(amount: Int) {
        // Amounts are stored as decimal strings; getStockAmount reads them back and gives 0 when
        // nothing is stored.
        tradeSettingsHelper.saveDraftValue(
            "ELEMENT_AMOUNT",
            amount.toString()
        )
    }

    fun setViopAmount(amount: Int) {
        tradeSettingsHelper.saveSavedValue(
            "ELEMENT_AMOUNT",
            amount.toString()
        )
    }

    fun setAutoRefresh(isEnabled: Boolean) {
        tradeSettingsHelper.isEnabled = isEnabled
    }

    fun selectStockPriceOption(tradePriceOption: PriceType) {
        stockPriceOption = tradePriceOption
        tradeSettingsHelper.saveDraftValue(
            "ELEMENT_PRICE",
            tradePriceOption.code
        )
        viewable.setStockPriceText(tradePriceOption.getName())
    }

    fun selectViopPriceOption(tradePriceOption: PriceType) {
        viopPriceOption = tradePriceOption
        viewable.setViopPriceText(tradePriceOption.getName())
        tradeSettingsHelper.saveSavedValue(
            "ELEMENT_PRICE",
            tradePriceOption.code
        )
    }

    fun setValidityMinutes(minutes: Int) {
        // The unit travels with the number, so setDelay receives minutes explicitly.
        tradeSettingsHelper.setDelay(
            minutes.toLong(), TimeUnit.MINUTES
        )
    }

    fun selectStockValidityType(stockValidityType: StockValidityType) {
        this.stockValidityType = stockValidityType
        viewable.setStockValidityText(stockValidityType.name)
        tradeSettingsHelper.saveDraftValue(
            "ELEMENT_VALIDITY",
            stockValidityType.key
        )
    }

    fun selectViopValidityType(viopValidityType: ViopValidityType) {
        this.viopValidityType = viopValidityType
        viewable.setViopValidityText(viopValidityType.name)
        tradeSettingsHelper.saveSavedValue(
            "ELEMENT_VALIDITY_TYPE",
            viopValidityType.key
        )
    }

    private fun getTextByType(type: PriceType): String =
        type.getName()

    // Falls back to the last price when no stock price has been stored
    private fun getStockPriceOrLast(): PriceType =
        if (tradeSettingsHelper.getDraftValue("ELEMENT_PRICE") != null)
            /**
             * Invoking the unbound property reference with the helper is the same as reading
             * selectedStockPriceOption directly.
             */
            tradeSettingsHelper.let { TradeFormViewModel::getSelectedStockPriceOption }.invoke(tradeSettingsHelper)
        else PriceType.LAST_PRICE

    // Falls back to the last price when no VIOP price has been stored
    private fun getViopPriceOrLast(): PriceType =
        if (tradeSettingsHelper.getSavedValue("ELEMENT_PRICE") != null)
            tradeSettingsHelper.let { TradeFormViewModel::getSelectedViopPriceOption }.invoke(tradeSettingsHelper)
        else PriceType.LAST_PRICE

    private fun getStockAmount(): Int =
        if (tradeSettingsHelper.getDraftValue("ELEMENT_AMOUNT") != null)
            /**
             * The helper's selected amount is converted with toInt; this branch is reached only
             * when a draft amount exists.
             */
            tradeSettingsHelper.let { TradeFormViewModel::getSelectedStockAmount }.invoke(tradeSettingsHelper)
                .toInt()
        else 0

    private fun getViopAmount(): Int =
        if (tradeSettingsHelper.getSavedValue("ELEMENT_AMOUNT") != null)
            /**
             * Mirrors getStockAmount against the saved store used for VIOP.
             */
            tradeSettingsHelper.let { TradeFormViewModel::getSelectedViopAmount }.invoke(tradeSettingsHelper)
                .toInt()
        else 0
}
