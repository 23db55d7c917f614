/*
 * Runs the screen for entering a derivatives order as a passive view: every user action on it is
 * forwarded to a TradeOrderPresenter. The presenter answers through the ViopOrderFormView
 * callbacks, which are keyed by ViopElement and change either a field's text or its container's
 * visibility. Contracts are picked in TradeSymbolSearchActivity. Results for request code 1 go to
 * onContractChanged and results for request code 2 go to onContractSelected. The buy and sell
 * buttons start a presenter-driven chain of dialogs (warnings, side confirmation, approval) that
 * ends in submitOrder. setContentView must run before any bound view is touched, and the presenter
 * is built lazily on first use from the intent's extras.
 */
package com.mirovel.android.phillipcapital.modules.tradevioporder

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
import app.trademenu.BaseTradeActivity
import app.trademenu.TradeApproveDialog
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.symbolsearch.TradeSymbolSearchActivity
import com.mirovel.android.phillipcapital.uikit.symboldataview.SymbolDataView
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.util.date.LocalizedDate
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import format.number.FormattedNumber
import app.base.AppComponentHolder
import logging.Logger
import org.parceler.Parcels
import app.util.DialogType
import app.util.StringUtils
import app.util.ValueTextWatcher
import app.util.bindView
import app.util.hide
import app.util.startMainActivity
import app.util.setEnabled
import app.util.show
import app.util.showDatePicker
import app.util.showDialog
import app.util.toSafeDouble
import viop.order.TradeOrderPresenter
import viop.order.ViopElement
import viop.ViopOrderComponentFactory
import viop.order.ViopOrderFormView
import viop.order.ViopOrderParameters

class ViopOrderActivity : BaseTradeActivity(), ViopOrderFormView {

    companion object {

        /**
         * Builds the extras that arguments reads back. The symbol is wrapped with Parceler, and
         * EXTRAS_AMOUNT is written only when amount is non-null. This method never writes
         * EXTRAS_SYMBOL_TRADE_PRICE, so for bundles made here the price argument stays null.
         */
        fun createBundle(
                symbol: Symbol,
                amount: Int? = null,
                fromNotification: Boolean = false
        ): Bundle {

            // The bundle carries the result of Symbol.createClone rather than the caller's own
            // instance.
            val symbolToPass = Symbol.createClone(symbol)

            return Bundle().apply {
                putParcelable("EXTRAS_SYMBOL", Parcels.wrap(symbolToPass))
                putBoolean("EXTRAS_FROM_NOTIFICATION", fromNotification)

                amount?.let {
                    putInt("EXTRAS_AMOUNT", amount)
                }
            }
        }

    }

    /**
     * Read once, on first access, from the launching intent. Bundle.getInt returns 0 when
     * EXTRAS_AMOUNT is absent, so amount is null only when the intent has no extras at all.
     */
    private val arguments: ViopOrderParameters by lazy {
        ViopOrderParameters(
                symbol = intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL")?.let { Parcels.unwrap<Symbol>(it) },
                price = intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL_TRADE_PRICE")?.let { Parcels.unwrap<TradePrice>(it) },
                amount = intent?.extras?.getInt("EXTRAS_AMOUNT")
        )
    }

    /**
     * Built on first access, which in onCreate is presenter.initForm(). It is given the intent
     * arguments, this activity as both form view and lifecycle owner, and the app-wide component
     * from AppComponentHolder.
     */
    private val presenter: TradeOrderPresenter by lazy {
        ViopOrderComponentFactory.create()
                .withParameters(arguments)
                .withView(this)
                .applyTo(AppComponentHolder.component)
                .withLifecycleOwner(this)
                .build().get()
    }

    /**
     * Every view below is reached through a bindView delegate, and onCreate calls setContentView
     * before any of them is used.
     */
    private val a1Toolbar: PhillipToolbar by bindView(R.id.activityViopOrder_a1Toolbar)
    private val stateLayout: StateLayout by bindView(R.id.activityViopOrder_stateLayout)
    private val symbolDataView: SymbolDataView by bindView(R.id.activityViopOrder_symbolDataView)
    private val linearLayoutPriceContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_containerPrice)
    private val textViewPriceValue: TextView by bindView(R.id.activityViopOrder_textView_priceValue)
    private val linearLayoutPriceEditableContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_priceEditableContainer)
    private val editTextPriceEditableValue: EditText by bindView(R.id.activityViopOrder_textView_priceEditableValue)
    private val linearLayoutAmountContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_amountContainer)
    private val editTextAmountValue: EditText by bindView(R.id.activityViopOrder_editText_amountValue)
    private val linearLayoutOrderTypeContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_orderTypeContainer)
    private val textViewOrderTypeValue: TextView by bindView(R.id.activityViopOrder_textView_orderTypeValue)
    private val linearLayoutConditionContractContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_conditionContractContainer)
    private val textViewConditionContractValue: TextView by bindView(R.id.activityViopOrder_textView_conditionContractValue)
    private val linearLayoutConditionTypeContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_conditionTypeContainer)
    private val textViewConditionTypeValue: TextView by bindView(R.id.activityViopOrder_textView_conditionTypeValue)
    private val linearLayoutConditionPriceContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_conditionPriceContainer)
    private val editTextConditionPriceValue: EditText by bindView(R.id.activityViopOrder_textView_conditionPriceValue)
    private val linearLayoutPriceTypeContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_priceTypeContainer)
    private val textViewPriceTypeValue: TextView by bindView(R.id.activityViopOrder_textView_priceTypeValue)
    private val linearLayoutValidityTypeContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_validityTypeContainer)
    private val textViewValidityTypeValue: TextView by bindView(R.id.activityViopOrder_textView_validityTypeValue)
    private val linearLayoutDateContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_dateContainer)
    private val textViewDateValue: TextView by bindView(R.id.activityViopOrder_textView_dateValue)
    private val linearLayoutButtonContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_buttonContainer)
    private val textViewBuyButton: TextView by bindView(R.id.activityViopOrder_textView_buyButton)
    private val textViewSellButton: TextView by bindView(R.id.activityViopOrder_textView_sellButton)
    private val linearLayoutAksContainer: LinearLayout by bindView(R.id.activityViopOrder_linearLayout_containerAks)
    private val checkBoxAks: CheckBox by bindView(R.id.activityViopOrder_checkBox_aks)
    private val textViewAks: TextView by bindView(R.id.activityViopOrder_textView_aks)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_viop_order)

        a1Toolbar.setup()

        // Both the hint and the whole symbol view open the contract search under request code 1,
        // whose result onActivityResult routes to presenter.onContractChanged.
        symbolDataView.setHintOnClickListener {
            startActivityForResult(TradeSymbolSearchActivity.createContractIntent(this, "SÖZLEŞME SEÇİNİZ"), 1)
        }

        symbolDataView.setOnClickListener {
            startActivityForResult(TradeSymbolSearchActivity.createContractIntent(this, "SÖZLEŞME SEÇİNİZ"), 1)
        }

        // Each tap only asks the presenter. The lists, pickers and dialogs it leads to come back
        // through the matching update… callbacks below.
        textViewConditionContractValue.setOnClickListener { presenter.selectOptionContract() }
        textViewBuyButton.setOnClickListener { presenter.requestApproveDialog(OrderType.BUY) }
        textViewSellButton.setOnClickListener { presenter.requestApproveDialog(OrderType.SELL) }
        textViewPriceValue.setOnClickListener { presenter.loadPriceList() }
        textViewOrderTypeValue.setOnClickListener { presenter.showOrderTypes() }
        textViewValidityTypeValue.setOnClickListener { presenter.showValidityTypes() }
        textViewConditionTypeValue.setOnClickListener { presenter.showConditionTypes() }
        textViewPriceTypeValue.setOnClickListener { presenter.showPriceTypes() }
        textViewDateValue.setOnClickListener { presenter.updateEndDateRange() }

        // Normalises the amount field whenever focus changes in either direction. An empty field
        // becomes "0". A non-empty field is also replaced by "0" when both its text and its hint
        // parse to zero or less; for example, text "-5" with hint "0" becomes "0". Text "0" with
        // hint "10" is left alone, because the hint is positive. Each setText here also fires the
        // text watcher below and reaches presenter.onAmountChanged.
        editTextAmountValue.setOnFocusChangeListener { _, hasFocus ->
            val hasText = editTextAmountValue.text.toString().isNotEmpty()

            if (hasText) {
                if (hasFocus) {
                    val amountFromEditText = editTextAmountValue.text.toSafeDouble()
                    val amountFromHint = editTextAmountValue.hint.toSafeDouble()

                    if (amountFromEditText <= 0 && amountFromHint <= 0) {
                        editTextAmountValue.setText("0")
                    }
                } else {
                    val amountFromEditText = editTextAmountValue.text.toSafeDouble()
                    val amountFromHint = editTextAmountValue.hint.toSafeDouble()

                    if (amountFromEditText <= 0 && amountFromHint <= 0) {
                        editTextAmountValue.setText("0")
                    }
                }
            } else {
                editTextAmountValue.setText("0")
            }
        }

        // Every change to the amount is reported, including text the presenter itself pushes
        // through updateElementText or showOrderMessage.
        editTextAmountValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onAmountChanged(s)
            }
        })

        // As with the amount field, any setText from updateElementText for PRICE_EDITABLE is
        // echoed back through onPriceTextChanged.
        editTextPriceEditableValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onPriceTextChanged(s)
            }
        })

        editTextConditionPriceValue.addTextChangedListener(ValueTextWatcher(editTextConditionPriceValue) {
            presenter.onConditionPriceChanged(it)
        })

        // CompoundButton calls this only when the checked state actually changes, so programmatic
        // changes in resetAfterHoursSession and updateElementText also reach setAfterHoursSession.
        checkBoxAks.setOnCheckedChangeListener { _, isChecked ->
            presenter.setAfterHoursSession(isChecked)
        }

        // The listeners are registered before this call, so any field update the presenter makes
        // during initialisation already flows back to it.
        presenter.initForm()

        // Queued on the toolbar's message queue, so it runs after onCreate returns rather than
        // inline.
        a1Toolbar.post {
            refreshAmountView()
        }

    }

    /**
     * Lifecycle events are passed straight through so the presenter can pause and resume its own
     * work.
     */
    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    /**
     * Only RESULT_OK results that carry a RESULT_SYMBOL are handled. Any other request code, or a
     * missing symbol, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val symbol: Symbol? = data?.extras?.getParcelable<Parcelable>("RESULT_SYMBOL")?.let { Parcels.unwrap<Symbol>(it) }

            if (symbol != null) {
                when (requestCode) {
                    1 -> presenter.onContractChanged(symbol)
                    2 -> presenter.onContractSelected(symbol)
                }
            }
        }
    }

    /**
     * When the screen was opened from a notification, back opens the main activity instead of the
     * default back handling. Here super.onBackPressed is not called in that case.
     */
    override fun onBackPressed() {
        val fromNotification = intent?.extras?.getBoolean("EXTRAS_FROM_NOTIFICATION", false)
                ?: false

        if (fromNotification) {
            startMainActivity()
        } else {
            super.onBackPressed()
        }
    }

    private fun refreshAmountView() {

    }

    /**
     * When the presenter calls this, the option search opens under request code 2, so the chosen
     * symbol goes to presenter.onContractSelected.
     */
    override fun showProgress() {
        startActivityForResult(TradeSymbolSearchActivity.createOptionIntent(this, "SÖZLEŞME SEÇİNİZ"), 2)
    }

    /**
     * The progress is drawn over the form content. onDismiss brings the plain content back.
     */
    override fun showLoading() {
        stateLayout.showProgressOverContent()
    }

    override fun showError(throwable: Throwable, message: String) {
        handleError(throwable, message)
    }

    /**
     * Uses the success dialog style. Cancelling the dialog, as opposed to confirming it, makes the
     * presenter reset the condition price.
     */
    override fun showMessage(message: String) {
        showDialog {
            it.message = message
            it.confirmText = "Kapat"
            it.callback = DialogType.SUCCESS
            it.onCancel = {
                presenter.resetConditionPrice()
            }
        }
    }

    override fun showInfo(message: String) {
        showDialog {
            it.message = message
            it.confirmText = "Kapat"
            it.callback = DialogType.WARNING
        }
    }

    /**
     * Unchecking fires the checkbox listener, which tells the presenter the session is off
     * whenever the box was checked before. The label is hidden as well, and resetForm shows it
     * again.
     */
    override fun resetAfterHoursSession() {
        checkBoxAks.isChecked = false
        textViewAks.hide()
    }

    override fun resetForm() {
        textViewAks.show()
    }

    /**
     * Opens the derivative search under request code 2, so the result is handled by
     * presenter.onContractSelected.
     */
    override fun clearForm() {
        startActivityForResult(TradeSymbolSearchActivity.createDerivativeIntent(this, "SÖZLEŞME SEÇİNİZ"), 2)
    }

    /**
     * Expects at least one message and shows only the first. Any further warnings in the list are
     * not displayed.
     */
    override fun updateWarnings(buySellType: OrderType, messages: List<String>) {
        showDialog {
            it.callback = DialogType.ERROR
            it.defaultTitleResId = R.string.EMIR_ONAYI
            it.message = messages[0]
            it.confirmText = "Kapat"
        }
    }

    /**
     * Shown last in the approval chain. Approving submits the order for the same side that asked
     * for it, and the title depends only on whether the side is BUY.
     */
    override fun updateBuySellOptions(buySellType: OrderType, values: List<Pair<String, String>>) {
        TradeApproveDialog(
                context = this,
                items = values,
                onApprove = { presenter.submitOrder(buySellType) },
                title = if (buySellType == OrderType.BUY) "VİOP AL ONAY" else "VİOP SAT ONAY"
        ).show()
    }

    /**
     * Joins all messages, one per line. The positive button moves on to
     * presenter.showApproveDialog for the same side. No action is attached to the negative button
     * here.
     */
    override fun updateSideSymbols(buySellType: OrderType, messages: List<String>) {
        showDialog {
            it.callback = DialogType.WARNING
            it.defaultTitleResId = R.string.EMIR_ONAYI
            it.message = messages.joinToString(separator = "\n")
            it.confirmText = "Onayla"
            it.onPositiveClick = {
                presenter.showApproveDialog(buySellType)
            }
            it.negativeText = "Vazgeç"
        }
    }

    override fun setSymbolText(title: String) {
        a1Toolbar.setTitle(title)
    }

    /**
     * The four type pickers below share one pattern. Each item is labelled by its name, the entry
     * equal to the current type is marked, and a pick goes to the matching presenter handler.
     * Showing is wrapped so that any Throwable is logged and not rethrown.
     */
    override fun updateOrderTypes(items: List<ViopOrderType>, type: ViopOrderType?) {
        val properties = ListDialogProperties<ViopOrderType>().apply {
            setTitle("Emir Tipi Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider {
                it.name.toString()
            }
            setOnItemClick { _, item ->
                presenter.onOrderTypeSelected(item)
            }
            setSelectedProvider {
                it == type
            }
        }
        val dialog = ListDialog(this, properties)
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun updateConditionTypes(items: List<ViopConditionType>, type: ViopConditionType?) {
        val properties = ListDialogProperties<ViopConditionType>().apply {
            setTitle("Akt. Şartı Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider {
                it.name.toString()
            }
            setOnItemClick { _, item ->
                presenter.onConditionTypeSelected(item)
            }
            setSelectedProvider {
                it == type
            }
        }
        val dialog = ListDialog(this, properties)
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun updatePriceTypes(items: List<ViopPriceType>, type: ViopPriceType?) {
        val properties = ListDialogProperties<ViopPriceType>().apply {
            setTitle("Fiyat Tipi Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider {
                it.name.toString()
            }
            setOnItemClick { _, item ->
                presenter.onPriceTypeSelected(item)
            }
            setSelectedProvider {
                it == type
            }
        }
        val dialog = ListDialog(this, properties)
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun updateValidityTypes(items: List<ViopValidityType>, type: ViopValidityType?) {
        val properties = ListDialogProperties<ViopValidityType>().apply {
            setTitle("Geçerlilik Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider {
                it.name.toString()
            }
            setOnItemClick { _, item ->
                presenter.onValiditySelected(item)
            }
            setSelectedProvider {
                it == type
            }
        }
        val dialog = ListDialog(this, properties)
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    /**
     * The picked date goes to presenter.onEndDateSelected.
     */
    override fun updateSideRange(currentDate: LocalizedDate, minDate: LocalizedDate) {
        showDatePicker(currentDate, minDate) {
            presenter.onEndDateSelected(it)
        }
    }

    /**
     * Only SYMBOL_DISPLAY is acted on, and other elements are ignored. With a detail the contract
     * is shown, with a search button that reuses request code 1. With a null detail only the input
     * hint is shown.
     */
    override fun updateContractDetail(element: ViopElement, detail: TradeContractDetail?) {
        when (element) {
            ViopElement.SYMBOL_DISPLAY -> {
                if (detail != null) {
                    symbolDataView.showSymbolContainer()
                    symbolDataView.setButton(R.drawable.ic_aramaikonu) {
                        startActivityForResult(TradeSymbolSearchActivity.createContractIntent(this, "SÖZLEŞME SEÇİNİZ"), 1)
                    }
                    symbolDataView.showContractDetail(detail)
                } else {
                    symbolDataView.showHint("Sembol veya şirket adı giriniz.")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Values are trimmed first. A null value clears the text views, except PRICE, which falls back
     * to "0". DATE is the exception: it uses the untrimmed value.
     */
    override fun updateElementText(element: ViopElement, value: String?) {
        val trimmedValue: String? = value?.let { StringUtils.trim(it) }

        when (element) {
            ViopElement.PRICE -> textViewPriceValue.text = trimmedValue ?: "0"
            ViopElement.AMOUNT -> {
                editTextAmountValue.setText(trimmedValue)

                refreshAmountView()
            }
            ViopElement.ORDER_TYPE -> textViewOrderTypeValue.text = trimmedValue
            ViopElement.VALIDITY_TYPE -> textViewValidityTypeValue.text = trimmedValue
            ViopElement.PRICE_TYPE -> textViewPriceTypeValue.text = trimmedValue
            ViopElement.CONDITION_CONTRACT -> textViewConditionContractValue.text = trimmedValue
            ViopElement.PRICE_EDITABLE -> {
                editTextPriceEditableValue.setText(trimmedValue)
                refreshAmountView()
            }
            ViopElement.CONDITION_TYPE -> textViewConditionTypeValue.text = trimmedValue
            // The value is parsed to a Double, then turned back into text through FormattedNumber
            // with setFractionDigits(2) and grouping turned off. Because the condition price has a
            // ValueTextWatcher, the presenter may hear its own update again.
            ViopElement.CONDITION_PRICE -> {

                val value = trimmedValue.toSafeDouble()

                editTextConditionPriceValue.setText(FormattedNumber.fromString("$value").setFractionDigits(2).setGroupingUsed(false).toString())

                refreshAmountView()
            }
            ViopElement.DATE -> textViewDateValue.text = value
            // The checkbox follows only whether a value was sent: any non-null string checks it
            // and null unchecks it. A change fires setAfterHoursSession back to the presenter.
            ViopElement.ELEMENT_AFTER_HOURS_SESSION -> {

                if (value != null) {
                    checkBoxAks.isChecked = true
                } else {
                    checkBoxAks.isChecked = false
                }

            }
            else -> {
            }
        }
    }

    /**
     * Maps each element to the container that holds it. For SYMBOL_DISPLAY the data view itself is
     * switched. Elements that are not listed are ignored.
     */
    override fun updateElementVisibility(element: ViopElement, state: ControlState) {

        when (element) {
            ViopElement.PRICE -> linearLayoutPriceContainer setElementState state
            ViopElement.AMOUNT -> linearLayoutAmountContainer setElementState state
            ViopElement.ORDER_TYPE -> linearLayoutOrderTypeContainer setElementState state
            ViopElement.VALIDITY_TYPE -> linearLayoutValidityTypeContainer setElementState state
            ViopElement.PRICE_TYPE -> linearLayoutPriceTypeContainer setElementState state
            ViopElement.CONDITION_CONTRACT -> linearLayoutConditionContractContainer setElementState state
            ViopElement.PRICE_EDITABLE -> linearLayoutPriceEditableContainer setElementState state
            ViopElement.CONDITION_TYPE -> linearLayoutConditionTypeContainer setElementState state
            ViopElement.CONDITION_PRICE -> linearLayoutConditionPriceContainer setElementState state
            ViopElement.DATE -> linearLayoutDateContainer setElementState state
            ViopElement.ELEMENT_AFTER_HOURS_SESSION -> linearLayoutAksContainer setElementState state
            ViopElement.SYMBOL_DISPLAY -> symbolDataView setElementState state
            else -> {
            }
        }
    }

    /**
     * GONE hides the container. DISABLED keeps it visible but disabled. Every other state shows
     * and enables it. setEnabled is always called with true as its second argument.
     */
    private infix fun ViewGroup.setElementState(controlState: ControlState) {
        when (controlState) {
            ControlState.GONE -> this.hide()
            ControlState.DISABLED -> {
                this.show()
                this.setEnabled(false, true)
            }
            else -> {
                this.show()
                this.setEnabled(true, true)
            }
        }
    }

    /**
     * Unlike the type pickers, this dialog is not set cancelable. Items are matched on value: a
     * null price marks only the entries whose value is null.
     */
    override fun updateTradePrices(priceList: List<TradePrice>, price: TradePrice?) {
        val properties = ListDialogProperties<TradePrice>().apply {
            setTitle("Fiyat Seçiniz")
            setItems(priceList)
            setSelectedProvider {
                it.value == price?.value
            }
            setTextProvider {
                it.display
            }
            setOnItemClick { _, item ->
                presenter.onPriceSelected(item)
            }
        }
        val dialog = ListDialog(this, properties)
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    /**
     * Ends the overlay started by showLoading and shows the form content again.
     */
    override fun onDismiss() {
        stateLayout.showContent()
    }

    /**
     * Setting the text fires the amount watcher, so presenter.onAmountChanged receives this
     * amount.
     */
    override fun showOrderMessage(amount: String) {
        editTextAmountValue.setText(amount)
    }

}
