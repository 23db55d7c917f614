/*
 * Declares what an add-alert screen exposes to the code driving it: title and symbol fields,
 * comparison and price-field pickers with an optional default, loading and enabled states,
 * messages, and symbol or price data.
 */
package alert.ui

import app.alert.AlertField
import app.alert.ConditionOperator
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

interface AddAlertView {

    fun setTitle2(symbolName: String)

    fun showMessage(message: String)

    fun showLoading()

    fun hideLoading()

    fun showPriceText(price: String)

    fun showSymbolData(symbolDataItem: SymbolDataItem)

    fun clearForm()

    fun setEnabled(enabled: Boolean)

    fun setSymbolCode(symbolCode: String)

    fun setSymbolName(symbolName: String)

    /**
     * The signature allows a null defaultItem, and the same holds for setPriceOptions.
     */
    fun setComparisonOptions(
        items: List<ConditionOperator>,
        defaultItem: ConditionOperator?
    )

    fun setPriceOptions(
        items: List<AlertField>,
        defaultItem: AlertField?
    )

    fun setButtonEnabled(enabled: Boolean)

    fun showRalriRa(ralriRa: RalriRa)

    /**
     * Takes the loading state as a flag, alongside the separate showLoading and hideLoading calls.
     */
    fun setLoading(b: Boolean)
    fun setApproveEnabled(enabled: Boolean)

    fun setSaveEnabled(enabled: Boolean)
    /**
     * Accepts null, unlike showPriceText.
     */
    fun showPrice(string: String?)
}
