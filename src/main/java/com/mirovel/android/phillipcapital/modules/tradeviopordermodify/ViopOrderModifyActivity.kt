/*
 * Runs the screen for modifying an existing VIOP daily order as a passive view driven by
 * ViopOrderModifyPresenter. The presenter is built lazily from two intent extras, the order and
 * the modify type, that the Launcher companion writes. User input (clicks, amount and price text,
 * the after-hours checkbox) is forwarded to the presenter. The presenter answers through the
 * ViopModifyView callbacks, which show or disable field rows, fill values, and open pickers and
 * dialogs. Submitting goes from loadWarnings, through the warning dialog and the approve dialog,
 * to presenter.modifyOrder; a success message then closes the screen with RESULT_OK.
 */
package com.mirovel.android.phillipcapital.modules.tradeviopordermodify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import logging.Logger
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.symboldataview.SymbolDataView
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.trademenu.BaseTradeActivity
import app.trademenu.OrderModifyApproveDialog
import app.base.AppComponentHolder
import app.stock.modify.ApproveItem
import java.io.Serializable
import viop.order.ViopElement
import app.trade.viopmodify.ViopModifyView
import app.trade.viopmodify.ViopOrderModifyComponentFactory
import app.trade.viopmodify.ViopOrderModifyPresenter
import app.util.date.LocalizedDate
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import org.parceler.Parcels
import app.util.ValueTextWatcher
import app.util.DialogType
import app.util.StringUtils
import app.util.ViewBinder
import app.util.ViewUtils
import app.util.showDatePicker
import app.util.showDialog
import app.trade.request4.ViopModifyType

class ViopOrderModifyActivity : BaseTradeActivity(), ViopModifyView {

    /**
     * Its title is replaced by the presenter's result text in showOrderResult.
     */
    private val ataToolbar: PhillipToolbar by ViewBinder.bind(this, R.id.activityViopOrder_a1Toolbar)

    /**
     * Switched between a progress overlay and plain content by showLoading and hideLoading.
     */
    private val stateLayout: StateLayout by ViewBinder.bind(this, R.id.activityViopOrder_stateLayout)

    /**
     * Shows the contract header. It receives data only through showContractDetail.
     */
    private val symbolDataView: SymbolDataView by ViewBinder.bind(this, R.id.activityViopOrder_symbolDataView)
    /**
     * Row for the picker-style price. Its value text opens the price list when tapped.
     */
    private val linearLayoutPriceContainer: LinearLayout by ViewBinder.bind(this, R.id.activityViopOrder_linearLayout_containerPrice)
    private val textViewPriceValue: TextView by ViewBinder.bind(this, R.id.activityViopOrder_textView_priceValue)

    /**
     * Row holding the free-text price field; each edit is passed to presenter.setPriceFromText.
     */
    private val linearLayoutPriceEditableContainer: LinearLayout by ViewBinder.bind(
            this, R.id.activityViopOrder_linearLayout_priceEditableContainer)
    private val editTextPriceEditableValue: EditText by ViewBinder.bind(this, R.id.activityViopOrder_textView_priceEditableValue)

    /**
     * Row for the amount field, whose text changes feed presenter.setAmount.
     */
    private val linearLayoutAmountContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_amountContainer)
    private val editTextAmountValue: EditText by ViewBinder.bind(this, R.id.activityViopOrder_editText_amountValue)

    private val linearLayoutOrderTypeContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_orderTypeContainer)
    private val textViewOrderTypeValue: TextView by ViewBinder.bind(this, R.id.activityViopOrder_textView_orderTypeValue)

    /**
     * The condition rows only show values and respond to visibility or enabled state; no click
     * listener is attached to them here.
     */
    private val linearLayoutConditionContractContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_conditionContractContainer)
    private val textViewConditionContractValue: TextView by ViewBinder.bind(this,
            R.id.activityViopOrder_textView_conditionContractValue)

    private val linearLayoutConditionTypeContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_conditionTypeContainer)
    private val textViewConditionTypeValue: TextView by ViewBinder.bind(this,
            R.id.activityViopOrder_textView_conditionTypeValue)

    private val linearLayoutConditionPriceContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_conditionPriceContainer)
    private val editTextConditionPriceValue: EditText by ViewBinder.bind(this, R.id.activityViopOrder_textView_conditionPriceValue)

    private val linearLayoutPriceTypeContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_priceTypeContainer)
    private val textViewPriceTypeValue: TextView by ViewBinder.bind(this,
            R.id.activityViopOrder_textView_priceTypeValue)

    private val linearLayoutValidityTypeContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_validityTypeContainer)
    private val textViewValidityTypeValue: TextView by ViewBinder.bind(this,
            R.id.activityViopOrder_textView_validityTypeValue)

    private val linearLayoutDateContainer: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_dateContainer)
    private val textViewDateValue: TextView by ViewBinder.bind(this, R.id.activityViopOrder_textView_dateValue)

    /**
     * In onCreate the buy button is relabelled as a cancel action and then hidden, while the sell
     * button becomes the submit action.
     */
    private val textViewBuyButton: TextView by ViewBinder.bind(this, R.id.activityViopOrder_textView_buyButton)
    private val textViewSellButton: TextView by ViewBinder.bind(this, R.id.activityViopOrder_textView_sellButton)

    /**
     * Row for the after-hours session checkbox. It is hidden in onCreate until the presenter sends
     * a state for ELEMENT_AFTER_HOURS_SESSION.
     */
    private val linearLayoutContainerAks: LinearLayout by ViewBinder.bind(this,
            R.id.activityViopOrder_linearLayout_containerAks)
    private val checkBoxAks: CheckBox by ViewBinder.bind(this, R.id.activityViopOrder_checkBox_aks)

    /**
     * Built on first access, which in onCreate is the initForm call, because the listeners only
     * touch it inside callbacks. Building it needs both extras. A missing modify type throws
     * IllegalStateException. A missing or wrong daily order fails at the ViopDailyOrder cast.
     */
    private val presenter: ViopOrderModifyPresenter by lazy {
        ViopOrderModifyComponentFactory.create().applyTo(AppComponentHolder.getComponent())
                .setModifyType(((intent?.extras?.get(EXTRAS_MODIFY_TYPE) as? Serializable)
                        ?: throw IllegalStateException("Required extra '$EXTRAS_MODIFY_TYPE' is missing.")) as ViopModifyType)
                .setDailyOrder(Parcels.unwrap(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    intent?.extras?.getParcelable<Parcelable>(EXTRAS_DAILY_ORDER, Parcelable::class.java)
                else
                    intent?.extras?.getParcelable<Parcelable>(EXTRAS_DAILY_ORDER)) as ViopDailyOrder)
                .setLifecycleOwner(this)
                .setView(this).build().get()
    }

    /**
     * Pairs with the presenter block: the extras written here under these keys are exactly what
     * the presenter reads.
     */
    companion object Launcher {
        private const val EXTRAS_DAILY_ORDER = "EXTRAS_DAILY_ORDER"
        private const val EXTRAS_MODIFY_TYPE = "EXTRAS_MODIFY_TYPE"

        /**
         * Wraps the order with Parcels.wrap, so the presenter must read it back with
         * Parcels.unwrap. The modify type is stored as a Serializable extra.
         */
        fun createIntent(
                context: Context,
                viopDailyOrder: ViopDailyOrder,
                viopModifyType: ViopModifyType
        ) = Intent(
                context,
                ViopOrderModifyActivity::class.java
        )
                .putExtra(EXTRAS_DAILY_ORDER, Parcels.wrap(viopDailyOrder))
                .putExtra(EXTRAS_MODIFY_TYPE, viopModifyType)
    }

    /**
     * Maps a ControlState onto a row. DISABLED keeps the row visible but disabled, and GONE hides
     * it. Every other state shows it enabled, so a row previously disabled or hidden is restored.
     */
    private fun applyElementState(viewGroup: ViewGroup, controlState: ControlState) {
        when (controlState) {
            ControlState.DISABLED -> {
                ViewUtils.show(viewGroup)
                ViewUtils.setEnabled(viewGroup, false, true)
            }
            ControlState.GONE -> ViewUtils.hide(viewGroup)
            else -> {
                ViewUtils.show(viewGroup)
                ViewUtils.setEnabled(viewGroup, true, true)
            }
        }
    }

    /**
     * Routes a presenter element to its row container. Elements not listed fall into the empty
     * branch and change nothing.
     */
    override fun showOrderDetails(element: ViopElement, state: ControlState) {
        when (element) {
            ViopElement.PRICE -> applyElementState(linearLayoutPriceContainer, state)
            ViopElement.AMOUNT -> applyElementState(linearLayoutAmountContainer, state)
            ViopElement.ORDER_TYPE -> applyElementState(linearLayoutOrderTypeContainer, state)
            ViopElement.VALIDITY_TYPE -> applyElementState(linearLayoutValidityTypeContainer, state)
            ViopElement.PRICE_TYPE -> applyElementState(linearLayoutPriceTypeContainer, state)
            ViopElement.CONDITION_CONTRACT -> applyElementState(linearLayoutConditionContractContainer, state)
            ViopElement.CONDITION_TYPE -> applyElementState(linearLayoutConditionTypeContainer, state)
            ViopElement.CONDITION_PRICE -> applyElementState(linearLayoutConditionPriceContainer, state)
            ViopElement.PRICE_EDITABLE -> applyElementState(linearLayoutPriceEditableContainer, state)
            ViopElement.DATE -> applyElementState(linearLayoutDateContainer, state)
            ViopElement.ELEMENT_AFTER_HOURS_SESSION -> applyElementState(linearLayoutContainerAks, state)
            else -> {
            }
        }
    }

    /**
     * Fills a row's value from presenter data. Setting text on the amount and editable-price
     * fields fires their TextWatchers, which push the same value back into presenter.setAmount or
     * setPriceFromText.
     */
    override fun showContract(element: ViopElement, value: String?) {
        // A null value stays null. Otherwise the text is whatever StringUtils.messageOrNull
        // returns for it.
        val valueFromServer = value?.let { StringUtils.messageOrNull(value) }

        when (element) {
            // When no price value comes through, the row shows the R.string.Piyasa text instead of
            // being left empty.
            ViopElement.PRICE -> textViewPriceValue.text = valueFromServer ?: getString(R.string.Piyasa)
            ViopElement.AMOUNT -> editTextAmountValue.setText(valueFromServer)
            ViopElement.ORDER_TYPE -> textViewOrderTypeValue.setText(valueFromServer)
            ViopElement.VALIDITY_TYPE -> textViewValidityTypeValue.setText(valueFromServer)
            ViopElement.PRICE_TYPE -> textViewPriceTypeValue.setText(valueFromServer)
            ViopElement.CONDITION_CONTRACT -> textViewConditionContractValue.setText(valueFromServer)
            ViopElement.CONDITION_TYPE -> textViewConditionTypeValue.setText(valueFromServer)
            ViopElement.CONDITION_PRICE -> editTextConditionPriceValue.setText(valueFromServer)
            ViopElement.PRICE_EDITABLE -> editTextPriceEditableValue.setText(valueFromServer)
            // The date uses the raw value, without the messageOrNull pass the other elements get.
            ViopElement.DATE -> textViewDateValue.setText(value)
            // Checked only for the exact string "true", so null or any other text unchecks it. A
            // change in checked state fires the listener set in onCreate, which calls
            // presenter.setOrderEnabled.
            ViopElement.ELEMENT_AFTER_HOURS_SESSION -> checkBoxAks.isChecked = value == "true"
            else -> {
            }
        }
    }

    /**
     * Confirming the approve dialog is what finally calls presenter.modifyOrder.
     */
    override fun showAccounts(accounts: List<ApproveItem>) {
        OrderModifyApproveDialog(this, accounts, {
            presenter.modifyOrder()
        }, title = "Viop Düzenle Onay").show()
    }

    override fun showLoading() {
        stateLayout.showProgressOverContent()
    }

    override fun hideLoading() {
        stateLayout.showContent()
    }

    override fun showError(throwable: Throwable, defaultErrorMessage: String) {
        handleError(throwable, defaultErrorMessage)
    }

    /**
     * Success dialog. Cancelling it sets RESULT_OK with an empty Intent and finishes, so the
     * caller learns the modification went through.
     */
    override fun showMessage(message: String) {
        showDialog {
            this.message = message
            confirmText = "Kapat"
            callback = DialogType.SUCCESS
            onCancel = {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * Price picker. Choosing an item passes it to presenter.setPrice, which is expected to update
     * the price row through showContract.
     */
    override fun showPrices(priceList: List<TradePrice>, last: TradePrice?) {
        val dialog = ListDialog(this, ListDialogProperties<TradePrice>().apply {
            setTitle("Fiyat Seçiniz")
            setItems(priceList)
            // An item counts as selected when its value equals last's. With last null, only items
            // whose value is null are marked.
            setSelectedProvider { item -> item.value == last?.value }
            setTextProvider { item -> item.display }
            setOnItemClick { _, item ->
                presenter.setPrice(item)
            }
        })
        // Any Throwable raised while showing is logged and swallowed, so the screen stays usable
        // without the dialog. The same guard is used for the other list pickers.
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * Despite its name it opens a date picker. It starts at currentDate, disallows dates before
     * minDate, and sends the pick to presenter.setEndDate.
     */
    override fun showBuySellTypes(currentDate: LocalizedDate, minDate: LocalizedDate) {
        showDatePicker(
                selectedDate = currentDate,
                startDate = minDate
        ) { items ->
            presenter.setEndDate(items)
        }
    }

    /**
     * Order type picker. Items are labelled with item.name, and the one equal to selected is
     * marked.
     */
    override fun showOrderTypes(items: List<ViopOrderType>, selected: ViopOrderType?) {
        val dialog = ListDialog(this, ListDialogProperties<ViopOrderType>().apply {
            setTitle("Emir Tipi Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider { item -> item.name.toString() }
            setOnItemClick { _, item ->
                presenter.setOrderType(item)
            }
            setSelectedProvider { item -> item == selected }
        })
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * Validity picker, built the same way as the order type picker. A choice is reported through
     * presenter.setValidityType.
     */
    override fun showValidityTypes(items: List<ViopValidityType>, selected: ViopValidityType?) {
        val dialog = ListDialog(this, ListDialogProperties<ViopValidityType>().apply {
            setTitle("Geçerlilik Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider { item -> item.name.toString() }
            setOnItemClick { _, item ->
                presenter.setValidityType(item)
            }
            setSelectedProvider { item -> item == selected }
        })
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * Price type picker, built the same way. A choice is reported through presenter.setPriceType.
     */
    override fun showPriceTypes(items: List<ViopPriceType>, selected: ViopPriceType?) {
        val dialog = ListDialog(this, ListDialogProperties<ViopPriceType>().apply {
            setTitle("Fiyat Tipi Seçiniz")
            setCancelable(true)
            setItems(items)
            setTextProvider { item -> item.name.toString() }
            setOnItemClick { _, item ->
                presenter.setPriceType(item)
            }
            setSelectedProvider { item -> item == selected }
        })
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun showOrderResult(message: String) {
        ataToolbar.setTitle(message)
    }

    /**
     * Shows the contract in the header and hides its button, so the header only displays data on
     * this screen.
     */
    override fun showContractDetail(tradeContractDetail: TradeContractDetail) {
        symbolDataView.showContractDetail(tradeContractDetail)
        symbolDataView.showSymbolContainer()
        symbolDataView.hideButton()
    }

    /**
     * Warnings are joined one per line. The positive click calls presenter.showApproveDialog,
     * moving the flow from warnings to the approve step.
     */
    override fun showWarnings(messages: List<String>) {
        showDialog {
            callback = DialogType.WARNING
            defaultTitleResId = R.string.EMIR_ONAYI
            this.message = messages.joinToString("\n")
            confirmText = "Onayla"
            onPositiveClick = {
                presenter.showApproveDialog()
            }
            positiveText = "Vazgeç"
        }
    }

    /**
     * Errors are joined one per line and only offer a close action, so the submit flow stops here.
     */
    override fun showErrors(messages: List<String>) {
        showDialog {
            callback = DialogType.ERROR
            defaultTitleResId = R.string.EMIR_ONAYI
            this.message = messages.joinToString("\n")
            confirmText = "Kapat"
        }
    }

    // MARK: Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before any ViewBinder-bound field is read, since those views are
        // looked up in it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viop_order)

        ataToolbar.setup()

        // Each tappable value only asks the presenter; the presenter decides whether and which
        // picker opens.
        textViewPriceValue.setOnClickListener(this::onPriceClick)
        textViewOrderTypeValue.setOnClickListener(this::onOrderTypeClick)
        textViewValidityTypeValue.setOnClickListener(this::onValidityClick)
        textViewPriceTypeValue.setOnClickListener(this::onPriceTypeClick)
        textViewDateValue.setOnClickListener(this::onDateClick)

        /* Miktar: amount */
        editTextAmountValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Fires on every keystroke and on programmatic setText, passing the raw text, which
            // may be null or empty.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter.setAmount(p0)
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        /* Düzenlenebilir Fiyat: priceEditable */
        editTextPriceEditableValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Same flow as the amount field, but for the free-text price.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter.setPriceFromText(p0)
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // The sell button becomes the submit button. Its tap starts the flow in onBuyClick.
        textViewSellButton.setBackgroundResource(R.drawable.selector_button_light_navy_blue)
        textViewSellButton.text = "DÜZELT"
        textViewSellButton.setOnClickListener(this::onBuyClick)

        // Relabelled as cancel and wired to finish, though it is hidden a few lines below.
        textViewBuyButton.setBackgroundResource(R.drawable.selector_button_vermillion)
        textViewBuyButton.text = "VAZGEÇ"
        textViewBuyButton.setOnClickListener(this::onCancelClick)

        // The after-hours row starts hidden; only a later showOrderDetails call for that element
        // brings it back.
        ViewUtils.hide(linearLayoutContainerAks)
        ViewUtils.hide(textViewBuyButton)

        // Also fires for programmatic changes made in showContract, not only for user taps.
        checkBoxAks.setOnCheckedChangeListener { compoundButton, checked ->
            presenter.setOrderEnabled(checked)
        }

        // the text action does nothing
        editTextConditionPriceValue.addTextChangedListener(ValueTextWatcher(editTextConditionPriceValue) { })

        // Must run after every listener is attached, because the values the presenter then pushes
        // trigger those listeners.
        presenter.initForm()
    }

    // MARK: Listeners
    private fun onDateClick(view: View) {
        // Asks the presenter for the allowed date range. The picker itself comes back through
        // showBuySellTypes.
        presenter.updateEndDateRange()
    }

    private fun onPriceClick(view: View) {
        presenter.loadPriceList()
    }

    private fun onOrderTypeClick(view: View) {
        presenter.showOrderTypes()
    }

    private fun onValidityClick(view: View) {
        presenter.showValidityTypes()
    }

    private fun onPriceTypeClick(view: View) {
        presenter.showPriceTypes()
    }

    /**
     * Starts submission. The presenter answers with showWarnings or showErrors before anything is
     * sent.
     */
    private fun onBuyClick(view: View) {
        presenter.loadWarnings()
    }

    /**
     * Leaves without setting a result, unlike the success path in showMessage.
     */
    private fun onCancelClick(view: View) {
        finish()
    }
}
