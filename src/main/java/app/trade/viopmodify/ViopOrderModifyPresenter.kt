/*
 * Runs the order modify screen for VIOP daily orders. It sits between ViopModifyView and a
 * ViopModifyPresenter, which owns the order form, the option lists and the Rx streams. initForm
 * comes first: it copies the daily order into the form, pushes the initial values and field states
 * to the view, and then subscribes to form element events and contract details. The public setters
 * write user input into the shared rxAdapter.form and echo it to the view. loadWarnings validates
 * the form and then shows errors, shows warnings or opens the approval list from
 * showApproveDialog, and modifyOrder submits the order with a loading indicator around it.
 */
package app.trade.viopmodify

import android.annotation.SuppressLint
import app.base.OfflineException
import app.base.ErrorMessages.getThrowableMessage
import app.trade.request4.ViopModifyType
import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult
import app.stock.modify.ApproveItem
import app.util.date.DateUtils
import app.util.date.LocalizedDate
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import io.reactivex.Single
import app.util.applyObservableSchedulers
import app.util.applySingleSchedulers
import app.util.isEmptyText
import app.util.toPriceValue
import viop.order.ViopElement
import java.util.TimeZone

/**
 * rxAdapter supplies the form, the option lists and every stream this class subscribes to, and
 * viewable receives every display call. Both are fixed for the presenter's lifetime.
 */
class ViopOrderModifyPresenter(private val viopModifyType: ViopModifyType,
                               private val viopDailyOrder: ViopDailyOrder,
                               private val rxAdapter: ViopModifyPresenter,
                               private val viewable: ViopModifyView) {

    /**
     * Pairs the contract's price list with the form's current price, which may be null. It throws
     * OfflineException when the contract detail or its price list is missing.
     */
    private fun loadPriceListPair(): Pair<List<TradePrice>, TradePrice?> {
        return rxAdapter.form.contractDetail?.priceList?.let { priceList ->
            priceList to rxAdapter.form.price
        } ?: throw OfflineException("Seçili sembol bulunamadı.")
    }

    /**
     * Passes the detail to the form as well as the view. loadPriceListPair reads the price list
     * from the form's contractDetail, so price lists fail until the form holds one.
     */
    private fun onContractDetailLoaded(contractDetail: TradeContractDetail) {
        rxAdapter.form.setContractDetail(contractDetail)
        viewable.showContractDetail(contractDetail)
    }

    private fun onContractDetailError(error: Throwable) {
        viewable.showError(error, getThrowableMessage(error))
    }

    /**
     * Routes each emitted TradeFormResult to handleFormElementState on the schedulers from
     * applyObservableSchedulers. Errors go to ignoreError, which drops them. Supplying an error
     * handler keeps RxJava from raising OnErrorNotImplementedException.
     */
    @SuppressLint("CheckResult")
    private fun observeFormElements() {
        rxAdapter.formResults().applyObservableSchedulers().subscribe(
            { handleFormElementState(it) },
            { ignoreError(it) }
        )
    }

    /**
     * A result can carry a state change, a value change or both. The two blocks are checked
     * separately, so one event can update both the field state and the shown value. Keys that are
     * not listed are ignored.
     */
    private fun handleFormElementState(result: TradeFormResult) {
        if (result.isStateChanged) {
            when (result.formElement.key) {
                "ELEMENT_PRICE" -> updatePriceVisibility(result.formElement.state)
                "ELEMENT_AMOUNT" -> viewable.showOrderDetails(ViopElement.AMOUNT, result.formElement.state)
                "ELEMENT_ORDER_TYPE" -> viewable.showOrderDetails(ViopElement.ORDER_TYPE, result.formElement.state)
                "ELEMENT_PRICE_TYPE" -> viewable.showOrderDetails(
                    ViopElement.PRICE_TYPE,
                    result.formElement.state
                )
                "ELEMENT_VALIDITY_TYPE" -> {
                    viewable.showOrderDetails(ViopElement.VALIDITY_TYPE, result.formElement.state)
                    // Passing null makes updatePriceVisibility reread the price element's own
                    // state, because a new validity type can switch between the price list and the
                    // editable price field.
                    updatePriceVisibility(null)
                }
                // The date field is either enabled or hidden, never shown disabled
                "ELEMENT_END_DATE" -> viewable.showOrderDetails(
                    ViopElement.DATE,
                    if (result.formElement.state != ControlState.ENABLED) ControlState.GONE else ControlState.ENABLED
                )
                "ELEMENT_AFTER_HOURS_SESSION" -> viewable.showOrderDetails(
                    ViopElement.ELEMENT_AFTER_HOURS_SESSION,
                    result.formElement.state
                )
            }
        }
        if (result.isValueChanged) {
            when (result.formElement.key) {
                "ELEMENT_PRICE" ->
                    viewable.showContract(ViopElement.PRICE, rxAdapter.form.price?.display).also {
                        viewable.showContract(ViopElement.PRICE_EDITABLE, rxAdapter.form.price?.display)
                    }
                "ELEMENT_AMOUNT" -> {
                    // Zero clears the field: "0" becomes null and "15" is shown as it is. Text
                    // that is not a number passes the zero test, because toIntOrNull returns null
                    // for it and null is not 0.
                    viewable.showContract(
                        ViopElement.AMOUNT, result.formElement.value.takeIf {
                            !it.isEmptyText() && it.toIntOrNull() != 0
                        }
                    )
                }
                "ELEMENT_ORDER_TYPE" -> viewable.showContract(
                    ViopElement.ORDER_TYPE,
                    rxAdapter.form.orderType?.name
                )
                "ELEMENT_PRICE_TYPE" -> viewable.showContract(
                    ViopElement.PRICE_TYPE,
                    rxAdapter.form.priceType?.name
                )
                "ELEMENT_VALIDITY_TYPE" -> viewable.showContract(
                    ViopElement.VALIDITY_TYPE,
                    rxAdapter.form.validityType.name
                )
                "ELEMENT_END_DATE" -> viewable.showContract(
                    ViopElement.DATE,
                    rxAdapter.form.endDate?.format("DD.MM.YYYY")
                )
            }
        }
    }

    /**
     * Form stream errors are dropped without any message to the user.
     */
    private fun ignoreError(throwable: Throwable) = Unit

    /**
     * Uses the given state, or the ELEMENT_PRICE element's state when the argument is null, and
     * falls back to ENABLED if neither exists. Example: validity TAR with a DISABLED price element
     * gives PRICE GONE and PRICE_EDITABLE DISABLED. Any other validity with no price element gives
     * PRICE ENABLED and PRICE_EDITABLE GONE.
     */
    private fun updatePriceVisibility(controlState: ControlState?) {
        val state = controlState ?: rxAdapter.form.getElement("ELEMENT_PRICE")?.state
        // IKG and TAR orders use the editable price field instead of the price list
        if (rxAdapter.form.validityType?.id == ViopValidityType.IKG.id || rxAdapter.form.validityType?.id == ViopValidityType.TAR.id) {
            viewable.showOrderDetails(ViopElement.PRICE, ControlState.GONE)
            viewable.showOrderDetails(ViopElement.PRICE_EDITABLE, state ?: ControlState.ENABLED)
        } else {
            viewable.showOrderDetails(ViopElement.PRICE, state ?: ControlState.ENABLED)
            viewable.showOrderDetails(ViopElement.PRICE_EDITABLE, ControlState.GONE)
        }
    }

    private fun onOperationSuccess(info: String) {
        viewable.hideLoading()
        viewable.showMessage(info)
    }

    private fun onOperationError(error: Throwable) {
        viewable.hideLoading()
        viewable.showError(error, getThrowableMessage(error))
    }

    /**
     * Success with no warnings goes straight to the approval list. Success with warnings only
     * lists the warnings here. Failure shows failMessages.
     */
    private fun handleWarningResult(result: TradeValidationResult) = when {
        result.isSuccess && result.warningMessages.isEmpty() -> showApproveDialog()
        result.isSuccess -> viewable.showWarnings(result.warningMessages)
        else -> viewable.showErrors(result.failMessages)
    }

    /**
     * Validation errors are dropped, so the screen stays as it was when the check itself fails.
     */
    private fun ignoreWarningError(throwable: Throwable) = Unit

    private fun onPriceListLoaded(priceList: Pair<List<TradePrice>, TradePrice?>) {
        viewable.showPrices(priceList.first, priceList.second)
    }

    private fun onPriceListError(error: Throwable) {
        viewable.showError(error, getThrowableMessage(error))
    }

    /**
     * Each show...Types method gives the view the adapter's option list, with the form's current
     * choice as the selection.
     */
    fun showPriceTypes() {
        val types = rxAdapter.priceTypeList
        val selected = rxAdapter.form.priceType
        viewable.showPriceTypes(types, selected)
    }

    fun showValidityTypes() {
        val types = rxAdapter.validityTypeList
        val selected = rxAdapter.form.validityType
        viewable.showValidityTypes(types, selected)
    }

    fun initForm() {

        // Only MOD_MODIFY and MOD_DELETE set a title; any other modify type leaves it unchanged.
        when (viopModifyType) {
            ViopModifyType.MOD_MODIFY -> viewable.showOrderResult("EMİR DÜZENLE")
            ViopModifyType.MOD_DELETE -> viewable.showOrderResult("EMİR İPTAL")
            else -> Unit
        }

        // Every form read below depends on this fill, so it must stay ahead of them.
        rxAdapter.form.fillFromDailyOrder(viopDailyOrder)

        // Runs after the fill because the choice between the price list and the editable price
        // depends on the form's validity type.
        updatePriceVisibility(null)

        // Amount, order type, price type, validity type and after-hours session start disabled.
        // Form state events received after observeFormElements can still change them.
        viewable.showOrderDetails(ViopElement.AMOUNT, ControlState.DISABLED)
        viewable.showOrderDetails(ViopElement.ORDER_TYPE, ControlState.DISABLED)
        viewable.showOrderDetails(ViopElement.PRICE_TYPE, ControlState.DISABLED)
        viewable.showOrderDetails(ViopElement.VALIDITY_TYPE, ControlState.DISABLED)
        viewable.showOrderDetails(ViopElement.ELEMENT_AFTER_HOURS_SESSION, ControlState.DISABLED)

        // Writes the price into the field that updatePriceVisibility left visible: the editable
        // field for IKG and TAR, and the list field otherwise.
        when {
            rxAdapter.form.validityType?.id == ViopValidityType.IKG.id -> viewable.showContract(
                ViopElement.PRICE_EDITABLE,
                rxAdapter.form.price.display
            )
            rxAdapter.form.validityType?.id == ViopValidityType.TAR.id -> viewable.showContract(
                ViopElement.PRICE_EDITABLE,
                rxAdapter.form.price.display
            )
            else -> viewable.showContract(
                ViopElement.PRICE,
                rxAdapter.form.price.display
            )
        }
        // Example: amount 0 becomes "0", which the check turns into null, so the field shows
        // empty. Amount 25 shows "25".
        viewable.showContract(
            ViopElement.AMOUNT, "${rxAdapter.form.amount}".takeIf {
                !it.isEmptyText() && it.toIntOrNull() != 0
            }
        )
        viewable.showContract(
            ViopElement.ORDER_TYPE,
            rxAdapter.form.orderType.name
        )
        viewable.showContract(
            ViopElement.PRICE_TYPE,
            rxAdapter.form.priceType.name
        )
        viewable.showContract(
            ViopElement.VALIDITY_TYPE,
            rxAdapter.form.validityType.name
        )

        // The boolean is sent to the view as the text "true" or "false".
        viewable.showContract(
            ViopElement.ELEMENT_AFTER_HOURS_SESSION,
            "${rxAdapter.form.isAfterHoursSession}"
        )

        // Condition fields are shown read-only only for SAR orders, and are hidden for every other
        // order type.
        if (viopDailyOrder.orderType == ViopOrderType.SAR) {
            viewable.showOrderDetails(ViopElement.CONDITION_CONTRACT, ControlState.DISABLED)
            viewable.showOrderDetails(ViopElement.CONDITION_PRICE, ControlState.DISABLED)
            viewable.showOrderDetails(ViopElement.CONDITION_TYPE, ControlState.DISABLED)
            viewable.showContract(
                ViopElement.CONDITION_CONTRACT,
                rxAdapter.form.symbol.displayCode
            )
            viewable.showContract(
                ViopElement.CONDITION_PRICE,
                rxAdapter.form.conditionPrice.display
            )
            viewable.showContract(
                ViopElement.CONDITION_TYPE,
                rxAdapter.form.conditionType.name
            )
        } else {
            viewable.showOrderDetails(ViopElement.CONDITION_CONTRACT, ControlState.GONE)
            viewable.showOrderDetails(ViopElement.CONDITION_TYPE, ControlState.GONE)
            viewable.showOrderDetails(ViopElement.CONDITION_PRICE, ControlState.GONE)
        }

        // Only TAR orders get an enabled date field with their end date. For other validity types,
        // the date field is not set here.
        if (viopDailyOrder.validityType == ViopValidityType.TAR) {
            viewable.showOrderDetails(ViopElement.DATE, ControlState.ENABLED)
            viewable.showContract(
                ViopElement.DATE,
                viopDailyOrder.transactionEndDate.format("DD.MM.YYYY")
            )
        }

        // The subscription starts after the initial view state is pushed, so later form events can
        // update the fields set above.
        observeFormElements()

        // The loaded detail goes to the form and the view. A failure shows an error with its
        // message.
        rxAdapter.contractDetails().subscribe(
            { onContractDetailLoaded(it) },
            { onContractDetailError(it) }
        )
    }

    /**
     * Stores the date in the form and shows it using the same pattern as initForm.
     */
    fun setEndDate(date: LocalizedDate) {
        rxAdapter.form.setEndDate(date)
        viewable.showContract(ViopElement.DATE, date.format("DD.MM.YYYY"))
    }

    fun setOrderType(orderType: ViopOrderType) {
        rxAdapter.form.setOrderType(orderType)
        viewable.showContract(ViopElement.ORDER_TYPE, orderType.name)
        observeFormElements()
    }

    /**
     * The chosen price is shown only in the PRICE list field, not in PRICE_EDITABLE.
     */
    fun setPrice(tradePrice: TradePrice) {
        rxAdapter.form.setPrice(tradePrice)
        viewable.showContract(ViopElement.PRICE, tradePrice.display)
        observeFormElements()
    }

    fun setPriceType(priceType: ViopPriceType) {
        rxAdapter.form.setPriceType(priceType)
        viewable.showContract(ViopElement.PRICE_TYPE, priceType.name)
    }

    /**
     * Price visibility is recomputed because IKG and TAR switch to the editable price field.
     */
    fun setValidityType(validityType: ViopValidityType) {
        rxAdapter.form.setValidityType(validityType)
        viewable.showContract(ViopElement.VALIDITY_TYPE, validityType.name)
        updatePriceVisibility(null)
        observeFormElements()
    }

    /**
     * Builds one ApproveItem per form entry for showAccounts. The third argument holds the
     * previous value only when the price or amount changed, and null otherwise. The "Eski Fiyat"
     * and "Eski Adet" entries are left out.
     */
    fun showApproveDialog() {
        val modifyWarningList = rxAdapter.form.toMap().mapNotNull { (key, value) ->
            when (key) {
                "Fiyat" -> {
                    val oldPrice: String? = rxAdapter.form.getElement("ELEMENT_OLD_PRICE").value
                    // The price is compared as a price value, after the old text is converted with
                    // toPriceValue.
                    if (rxAdapter.form.price.value == oldPrice.toPriceValue()) {
                        ApproveItem(key, value, null)
                    } else {
                        ApproveItem(key, value, oldPrice)
                    }
                }
                "Adet" -> {
                    val oldAmount: String? = rxAdapter.form.getElement("ELEMENT_OLD_AMOUNT").value
                    // The amount is compared as raw text. Current "10" and old "8" give an item
                    // with old value "8". "10" and "10" give a null old value.
                    if (rxAdapter.form.getElement("ELEMENT_AMOUNT").value == oldAmount) {
                        ApproveItem(key, value, null)
                    } else {
                        ApproveItem(key, value, oldAmount)
                    }
                }
                "Eski Fiyat", "Eski Adet" -> null
                else -> ApproveItem(key, value, null)
            }
        }
        viewable.showAccounts(modifyWarningList)
    }

    @SuppressLint("CheckResult")
    fun modifyOrder() {
        // The loading indicator is shown before subscribing. Both onOperationSuccess and
        // onOperationError hide it again.
        viewable.showLoading()
        rxAdapter.orderResults().applySingleSchedulers().subscribe(
            { onOperationSuccess(it) },
            { onOperationError(it) }
        )
    }

    fun setAmount(amount: CharSequence?) {
        // Text that is null or not an integer is stored as 0. "12" stores 12, while "12a" and ""
        // store 0.
        rxAdapter.form.setAmount(amount?.toString()?.toIntOrNull() ?: 0)
    }

    fun setPriceFromText(priceText: CharSequence?) {
        // Null text passes null to the form's setPrice; otherwise TradePrice.create builds the
        // price from the text.
        rxAdapter.form.setPrice(priceText?.toString()?.let { TradePrice.create(it) })
    }

    fun setOrderEnabled(enable: Boolean) {
        // Sets the form's after-hours session flag from enable.
        rxAdapter.form.setAfterHoursSession(enable)
    }

    fun updateEndDateRange() {
        // Parses the current end date text and moves it ahead by one to three days. It then passes
        // that date, together with today in the device's default time zone, to showBuySellTypes.
        val date = DateUtils.parseDate(rxAdapter.form.getElement("ELEMENT_END_DATE").value)
        // Weekdays 6 and 7 move further ahead than the other days
        val formDate = when {
            date.dayOfWeekRaw == 6 -> date.plusDays(3)
            date.dayOfWeekRaw == 7 -> date.plusDays(2)
            else -> date.plusDays(1)
        }
        val minDate = LocalizedDate.ofZone(TimeZone.getDefault())
        viewable.showBuySellTypes(formDate, minDate)
    }

    @SuppressLint("CheckResult")
    fun loadWarnings() {
        // Runs the adapter's validation on the configured schedulers and hands the result to
        // handleWarningResult. This is the path that reaches showApproveDialog when there are no
        // warnings.
        rxAdapter.validationResults().applySingleSchedulers().subscribe(
            { handleWarningResult(it) },
            { ignoreWarningError(it) }
        )
    }

    fun showOrderTypes() {
        val orderTypes = rxAdapter.orderTypeList
        val orderType = rxAdapter.form.orderType
        viewable.showOrderTypes(orderTypes, orderType)
    }

    @SuppressLint("CheckResult")
    fun loadPriceList() {
        // fromCallable runs loadPriceListPair inside the Single, so its OfflineException reaches
        // onPriceListError instead of being thrown to the caller.
        Single.fromCallable { loadPriceListPair() }
            .applySingleSchedulers()
            .subscribe(
                { onPriceListLoaded(it) },
                { onPriceListError(it) }
            )
    }
}
