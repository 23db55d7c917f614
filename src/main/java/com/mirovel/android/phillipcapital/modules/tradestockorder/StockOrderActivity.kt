/*
 * Runs a stock order entry screen as a passive view that a StockOrderForm presenter drives.
 * onCreate binds the layout and routes clicks, checkbox changes and amount edits to presenter
 * calls, then starts the form with presenter.initForm. The presenter answers through the
 * StockOrderView overrides, which set field visibility, values and errors and open dialogs. Launch
 * data is read lazily from intent extras into StockOrderParameters, and the companion builds
 * matching bundles for a normal symbol order or a chain order. Chain orders get their own approval
 * title, and a success message closes the screen with RESULT_OK.
 */
package com.mirovel.android.phillipcapital.modules.tradestockorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import logging.Logger
import org.parceler.Parcels
import app.trade.request4.OrderKind
import app.trademenu.BaseTradeActivity
import app.trademenu.TradeApproveDialog
import app.util.DialogType
import app.util.ViewUtils
import app.util.bindView
import app.util.startMainActivity
import app.util.parseOrDefault
import app.util.refreshSession
import app.util.showDialog
import cv.StateLayout
import com.mirovel.android.core.configuration.model.ShareType
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.symbolsearch.TradeSymbolSearchActivity
import com.mirovel.android.phillipcapital.uikit.symboldataview.SymbolDataView
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import trade.stockform.StockOrderFieldType
import trade.stockform.StockOrderForm
import trade.stockform.StockOrderParameters
import trade.stockform.StockOrderPresenterBuilder
import trade.stockform.StockOrderSymbolType
import trade.stockform.StockOrderView

/**
 * Every view below is looked up lazily by bindView, so none of them may be touched before
 * setContentView runs in onCreate.
 */
class StockOrderActivity : BaseTradeActivity(), StockOrderView {

    private val stateLayout: StateLayout by bindView(R.id.activityStockOrder_stateLayout)
    private val toolbar by bindView<PhillipToolbar>(R.id.activityStockOrder_ataToolbar)

    private val symbolDataView: SymbolDataView by bindView(R.id.activityStockOrder_symbolDataView)

    private val linearLayoutPriceContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerPrice)
    private val textViewPrice: TextView by bindView(R.id.activityStockOrder_textView_price)
    private val linearLayoutAmountContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerAmount)
    private val editTextAmount: EditText by bindView(R.id.activityStockOrder_editText_amount)
    private val linearLayoutOrderTypeContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerOrderType)
    private val textViewOrderType: TextView by bindView(R.id.activityStockOrder_textView_orderType)
    private val linearLayoutValidityTypeContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerValidityType)
    private val textViewValidityType: TextView by bindView(R.id.activityStockOrder_textView_validityType)
    private val linearLayoutOpenSaleContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerOpenSale)
    private val checkBoxOpenSale: CheckBox by bindView(R.id.activityStockOrder_checkBox_openSale)
    private val linearLayoutShortSellCoverContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerShortSell)
    private val checkBoxShortSellCover: CheckBox by bindView(R.id.activityStockOrder_checkBox_shortSell)
    private val linearLayoutTransferSaleContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerTransferSale)
    private val checkBoxTransferSale: CheckBox by bindView(R.id.activityStockOrder_checkBox_transferSale)
    private val linearLayoutCostContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerCost)
    private val textViewCost: TextView by bindView(R.id.activityStockOrder_textView_cost)
    private val linearLayoutButtonContainer: LinearLayout by bindView(R.id.activityStockOrder_linearLayout_containerButton)
    private val textViewBuyButton: TextView by bindView(R.id.activityStockOrder_textView_buy)
    private val textViewSellButton: TextView by bindView(R.id.activityStockOrder_textView_sell)

    private val textViewWarningOpenSale: TextView by bindView(R.id.activityStockOrder_textView_warning_openSale)

    /**
     * Built once, on first access, from the launching intent. A missing or wrong-typed symbol type
     * falls back to STOCK and a missing request type to NORMAL. Symbol, daily order, price and
     * amount stay null when their keys are absent.
     */
    private val orderParams by lazy {
        val symbolType = intent?.extras?.get("EXTRAS_STOCK_ORDER_SYMBOL_TYPE") as? StockOrderSymbolType ?: StockOrderSymbolType.STOCK
        val requestType = intent?.extras?.get("EXTRAS_STOCK_ORDER_REQUEST_TYPE") as? OrderKind ?: OrderKind.NORMAL
        // The unwrapped object is cast with as, so a parcel wrapping some other type throws here
        // rather than yielding null.
        val symbol = intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL")?.let { Parcels.unwrap(it) as Symbol }
        val stockDailyOrder = intent?.extras?.getParcelable<Parcelable>("EXTRAS_STOCK_DAILY_ORDER")?.let { Parcels.unwrap(it) as StockDailyOrder }
        val price = intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL_TRADE_PRICE")?.let { Parcels.unwrap(it) as TradePrice }
        // get plus as? Int gives null both for an absent key and for a value that is not an Int.
        val amount = intent?.extras?.get("EXTRAS_AMOUNT") as? Int
        StockOrderParameters(symbolType, requestType, stockDailyOrder, symbol, price, amount)
    }

    /**
     * Created lazily with this activity as both view and context. The listeners in onCreate only
     * capture it, so the initForm call there is normally what builds it, after all listeners are
     * in place.
     */
    private val presenter: StockOrderForm by lazy {
        StockOrderPresenterBuilder.builder()
            .parameters(orderParams)
            .view(this)
            .component(AppComponentHolder.instance.getComponent())
            .context(this)
            .build()
            .get()
    }

    /**
     * Passes the error straight to the base activity's handleError.
     */
    override fun showError(throwable: Throwable, message: String) {
        handleError(throwable, message)
    }

    /**
     * Puts the progress overlay over the content; resetForm later switches back with showContent.
     */
    override fun clearErrors() {
        stateLayout.showProgressOverContent()
    }

    override fun showFieldError(element: StockOrderFieldType, error: String?) {
        // Null and empty errors both become null, so each branch can apply its own fallback. For
        // example, "" on PRICE shows "-", on COST shows "0", and on ORDER_TYPE clears the text.
        val errorTxt = error.takeIf { !it.isNullOrEmpty() }
        when (element) {
            StockOrderFieldType.PRICE -> textViewPrice.text = errorTxt ?: "-"
            StockOrderFieldType.AMOUNT -> {
                // setText fires the amount TextWatcher, so this also reports the new text to
                // presenter.onAmountChanged.
                editTextAmount.setText(errorTxt)
                refreshAmountField()
            }
            StockOrderFieldType.ORDER_TYPE -> textViewOrderType.text = errorTxt
            StockOrderFieldType.VALIDITY_TYPE -> textViewValidityType.text = errorTxt
            StockOrderFieldType.COST -> textViewCost.text = errorTxt ?: "0"
            else -> {
            }
        }
    }


    /**
     * Only the first message is shown, and an empty list throws IndexOutOfBoundsException at
     * messages[0]. The dialog has no positive action, so the order flow stops here.
     */
    override fun showWarnings(buySellType: OrderType, messages: List<String>) {
        showDialog {
            it.callback = DialogType.ERROR
            it.defaultTitleResId = R.string.EMIR_ONAYI
            it.message = messages[0]
            it.confirmText = "Kapat"
        }
    }

    override fun showWarningsForType(buySellType: OrderType, messages: List<String>) {
        showDialog {
            it.callback = DialogType.WARNING
            it.defaultTitleResId = R.string.EMIR_ONAYI
            // Turns the list into bullet lines. For example, ["a", "b"] becomes "* a\n* b".
            it.message = "* " + messages.joinToString( "\n* ")
            it.confirmText = "Onayla"
            // Confirming continues the same buy or sell side into the approval form.
            it.onPositiveClick = { presenter.showApproveForm(buySellType) }
            it.positiveText = "Vazgeç"
        }
    }

    /**
     * Shows the presenter's description in the open-sale warning view; hideProgress below hides
     * that same view again.
     */
    override fun showDescription(message: String) {
        textViewWarningOpenSale.text = message
        ViewUtils.visible(textViewWarningOpenSale)
    }

    override fun hideProgress() {
        ViewUtils.gone(textViewWarningOpenSale)
    }

    /**
     * Only SYMBOL_DISPLAY is handled. A null detail leaves the symbol view as it was, with the
     * hint still showing.
     */
    override fun showFieldDetail(element: StockOrderFieldType, detail: TradeStockDetail?) {
        when (element) {
            StockOrderFieldType.SYMBOL_DISPLAY -> {
                detail?.let {
                    symbolDataView.showSymbolContainer()
                    symbolDataView.showStockDetail(it)
                }
            }
            else -> {
            }
        }

    }

    /**
     * Maps each field to its container and applies the presenter's state through applyVisibility;
     * unlisted field types are ignored.
     */
    override fun showFieldValue(element: StockOrderFieldType, state: ControlState) {
        when (element) {
            StockOrderFieldType.PRICE -> applyVisibility(linearLayoutPriceContainer, state)
            StockOrderFieldType.AMOUNT -> applyVisibility(linearLayoutAmountContainer, state)
            StockOrderFieldType.ORDER_TYPE -> applyVisibility(linearLayoutOrderTypeContainer, state)
            StockOrderFieldType.VALIDITY_TYPE -> applyVisibility(linearLayoutValidityTypeContainer, state)
            StockOrderFieldType.COST -> applyVisibility(linearLayoutCostContainer, state)
            StockOrderFieldType.SYMBOL_DISPLAY -> applyVisibility(symbolDataView, state)
            StockOrderFieldType.OPEN_SALE -> applyVisibility(linearLayoutOpenSaleContainer, state)
            StockOrderFieldType.SHORT_SELL_COVER -> applyVisibility(linearLayoutShortSellCoverContainer, state)
            StockOrderFieldType.TRANSFER_SALE -> applyVisibility(linearLayoutTransferSaleContainer, state)
            else -> {
            }
        }
    }

    override fun showSymbolTypes(buySellType: OrderType, values: List<Pair<String, String>>) {
        // A chain order gets a fixed title whatever the side. Otherwise the title resource depends
        // on buy or sell, and every variant asks the presenter for a summary on confirm.
        val dialog = if (orderParams.requestType == OrderKind.CHAIN) {
            TradeApproveDialog(this, values, { presenter.requestSummary(buySellType) },
                "ZİNCİR EMİR ONAY")
        } else {
            if (buySellType == OrderType.BUY) {
                TradeApproveDialog(
                    this,
                    values,
                    { presenter.requestSummary(buySellType) },
                    getString(R.string.Hisse_Al_Onay))
            } else {
                TradeApproveDialog(
                    this,
                    values,
                    { presenter.requestSummary(buySellType) },
                    getString(R.string.Hisse_Sat_Onay))
            }
        }
        dialog.show()
    }

    /**
     * The current type is marked by equality with type, so a null type marks nothing. Failures
     * while showing the dialog are logged and do not propagate.
     */
    override fun showOrderTypes(items: List<StockOrderType>, type: StockOrderType?) {
        val properties = ListDialogProperties<StockOrderType>()
        properties.setTitle("Emir Tipi Seçiniz")
        properties.setCancelable(true)
        properties.setItems(items)
        properties.setTextProvider { it.name.toString() }
        properties.setOnItemClick { _, item -> presenter.onOrderTypeSelected(item) }
        properties.setSelectedProvider { it == type }
        val orderDialog = ListDialog(this, properties)
        try {
            orderDialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun showPrices(priceList: List<TradePrice>, price: TradePrice?) {
        val properties = ListDialogProperties<TradePrice>()
        properties.setTitle("Fiyat Seçiniz")
        properties.setItems(priceList)
        // Items are matched on value, not identity. When price is null, only items whose value is
        // also null would be marked.
        properties.setSelectedProvider {
            it.value == price?.value
        }
        properties.setTextProvider { it.display }
        properties.setOnItemClick { _, item -> presenter.onPriceSelected(item) }

        val priceDialog = ListDialog(this, properties)
        try {
            priceDialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * Works like the order type dialog: selection goes to presenter.onValiditySelected, and the
     * current choice is found by equality.
     */
    override fun showValidityTypes(items: List<StockValidityType>, type: StockValidityType?) {
        val properties = ListDialogProperties<StockValidityType>()
        properties.setTitle("Geçerlilik Seçiniz")
        properties.setCancelable(true)
        properties.setItems(items)
        properties.setTextProvider { it.name.toString() }
        properties.setOnItemClick { _, item -> presenter.onValiditySelected(item) }
        properties.setSelectedProvider { it == type }
        val orderDialog = ListDialog(this, properties)
        try {
            orderDialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun showMessage(message: String) {
        showDialog {
            it.message = message
            it.confirmText = "Kapat"
            it.callback = DialogType.SUCCESS
            // Runs when the dialog is dismissed. A chain order returns RESULT_OK to the caller and
            // finishes. A normal order stays open with the amount set back to "0", which the
            // TextWatcher reports to the presenter.
            it.onCancel = {
                if (orderParams.requestType == OrderKind.CHAIN) {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                } else {
                    editTextAmount.setText("0")
                }
            }
        }
    }

    /**
     * Despite its name, this sets the checked state. A real change fires the checkbox listener
     * from onCreate, which calls the presenter's matching set...Enabled method.
     */
    override fun setFieldEnabled(element: StockOrderFieldType, enabled: Boolean) {

        when (element) {
            StockOrderFieldType.OPEN_SALE -> checkBoxOpenSale.isChecked = enabled
            StockOrderFieldType.SHORT_SELL_COVER -> checkBoxShortSellCover.isChecked = enabled
            StockOrderFieldType.TRANSFER_SALE -> checkBoxTransferSale.isChecked = enabled
            else -> {
            }
        }
    }

    override fun resetForm() {
        stateLayout.showContent()
    }

    override fun showTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onBackPressed() {
        // getBoolean with a default of false means only a bundle explicitly marked true counts.
        // The safe call gives null when there are no extras, and that also fails the == true test.
        val fromNotification = intent?.extras?.getBoolean("EXTRAS_FROM_NOTIFICATION", false)
        // Opened from a notification, back goes to the main activity instead of whatever is below
        // this screen.
        if (fromNotification == true) startMainActivity()
        else super.onBackPressed()
    }



    /**
     * GONE hides the container. DISABLED shows it but turns off every descendant through deep =
     * true. Any other state shows it and enables all descendants again.
     */
    private fun applyVisibility(container: ViewGroup, visibility: ControlState) {
        when (visibility) {
            ControlState.GONE -> ViewUtils.gone(container)
            ControlState.DISABLED -> {
                ViewUtils.visible(container)
                ViewUtils.setEnabled(container, enabled = false, deep = true)
            }
            else -> {
                ViewUtils.visible(container)
                ViewUtils.setEnabled(container, enabled = true, deep = true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any bound view is used.
        setContentView(R.layout.activity_stock_order)

        toolbar.setup()

        symbolDataView.setButton(R.drawable.ic_aramaikonu) { openSymbolSearch() }
        symbolDataView.setOnClickListener { openSymbolSearch() }
        symbolDataView.setHintOnClickListener { openSymbolSearch() }
        symbolDataView.showHint(getString(R.string.Sembol_kodu_veya_sirket_adi_ile_arayin___))

        textViewBuyButton.setOnClickListener { presenter.requestApproveForm(OrderType.BUY) }
        textViewSellButton.setOnClickListener { presenter.requestApproveForm(OrderType.SELL) }
        textViewPrice.setOnClickListener { presenter.loadPriceList() }
        textViewOrderType.setOnClickListener { presenter.showOrderTypes() }
        textViewValidityType.setOnClickListener { presenter.showValidityTypes() }
        checkBoxOpenSale.setOnCheckedChangeListener { _, isChecked -> presenter.setOpenSaleEnabled(isChecked) }
        checkBoxShortSellCover.setOnCheckedChangeListener { _, isChecked -> presenter.setShortSellCoverEnabled(isChecked) }
        checkBoxTransferSale.setOnCheckedChangeListener { _, isChecked -> presenter.setTransferSaleEnabled(isChecked) }
        // When the field holds text and both it and its hint parse to zero or less: losing focus
        // writes "0", and gaining focus clears the field for fresh input. For example, text "0"
        // with hint "0" is cleared on focus and refilled with "0" on blur. An empty field is set
        // to "" on any focus change.
        editTextAmount.setOnFocusChangeListener { _, hasFocus ->
            if(editTextAmount.text.toString().isNotEmpty()) {
                if(!hasFocus) {
                    val editValue = editTextAmount.text.parseOrDefault()
                    val hintValue = editTextAmount.hint.parseOrDefault()
                    if(editValue <= 0.0 && hintValue <= 0.0) editTextAmount.setText("0")
                }else {
                    val editValue = editTextAmount.text.parseOrDefault()
                    val hintValue = editTextAmount.hint.parseOrDefault()
                    if(editValue <= 0.0 && hintValue <= 0.0) editTextAmount.setText("")
                }
            }else
                editTextAmount.setText("")
        }
        // Runs on every change, including the programmatic setText calls in this class, so the
        // presenter sees each amount update.
        editTextAmount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { presenter.onAmountChanged(s) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun afterTextChanged(s: Editable?) { }
        })
        // Listeners are in place first, so callbacks the presenter makes during init land on a
        // fully wired view.
        presenter.initForm()
        refreshAmountField()
    }

    private fun refreshAmountField() {
    }

    /**
     * The returned subscription is not kept, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun openSymbolSearch() {

        // The search screen's result arrives asynchronously and is passed to one of the two
        // handlers below.
        startActivityAsync(TradeSymbolSearchActivity
            .createStockIntent(this, getString(R.string.Sembol_kodu_veya_sirket_adi_ile_arayin___), "Hisse Seçiniz"))
            .subscribe(
                {
                    onSymbolSearchResult(it)
                },
                {
                    onSymbolSearchError(it)
                }
            )
    }

    private fun onSymbolSearchResult(data: Intent?) {
        // A result without RESULT_SYMBOL gives null and changes nothing.
        val symbol = data?.extras?.getParcelable<Parcelable>("RESULT_SYMBOL")?.let { Parcels.unwrap(it) as Symbol }
        if (symbol != null) presenter.onSymbolSelected(symbol)
    }

    private fun onSymbolSearchError(throwable: Throwable) {
        // Search failures are only logged; the form stays as it was.
        Logger.logError(throwable)
    }


    override fun onPause() {
        // Tells the presenter to close before the activity pauses.
        presenter.onClose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen comes back with open sale checked, the warning is hidden and the
        // box is cleared. Clearing it fires the listener, so the presenter gets
        // setOpenSaleEnabled(false).
        if (checkBoxOpenSale.isChecked) {
            hideProgress()
            checkBoxOpenSale.isChecked = false
        }
        refreshSession()
    }

    /**
     * Builds the extras that orderParams reads, using the same keys.
     */
    companion object SymbolBundleFactory {

        fun createSymbolBundle(symbol: Symbol,
                               amount: Int? = null,
                               price: TradePrice? = null,
                               fromNotification: Boolean = false): Bundle {
            // A clone is wrapped, so the bundle holds its own copy rather than the caller's
            // Symbol.
            val symbolClone = Symbol.createClone(symbol)
            return Bundle().apply {
                // A serialCode equal to ShareType.VARANT.code selects WARRANT; every other code
                // selects STOCK.
                putSerializable("EXTRAS_STOCK_ORDER_SYMBOL_TYPE", if (symbol.serialCode == ShareType.VARANT.code) StockOrderSymbolType.WARRANT else StockOrderSymbolType.STOCK)
                putSerializable("EXTRAS_STOCK_ORDER_REQUEST_TYPE", OrderKind.NORMAL)
                putParcelable("EXTRAS_SYMBOL", Parcels.wrap(symbolClone))
                // Amount and price are written only when given, so orderParams reads null for them
                // otherwise. The notification flag is always written.
                if (amount != null) putInt("EXTRAS_AMOUNT", amount)
                if (price != null) putParcelable("EXTRAS_SYMBOL_TRADE_PRICE", Parcels.wrap(price))
                putBoolean("EXTRAS_FROM_NOTIFICATION", fromNotification)
            }
        }

        /**
         * Chain orders carry the existing daily order and no EXTRAS_SYMBOL, so orderParams.symbol
         * is null. The symbol type is always STOCK.
         */
        fun createChainBundle(stockDailyOrder: StockDailyOrder): Bundle {
            return Bundle().apply {
                putParcelable("EXTRAS_STOCK_DAILY_ORDER", Parcels.wrap(stockDailyOrder))
                putSerializable("EXTRAS_STOCK_ORDER_REQUEST_TYPE", OrderKind.CHAIN)
                putSerializable("EXTRAS_STOCK_ORDER_SYMBOL_TYPE", StockOrderSymbolType.STOCK)
            }
        }
    }
}
