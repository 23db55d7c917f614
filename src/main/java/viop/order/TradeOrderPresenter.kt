/*
 * Runs a VIOP order entry screen by turning view events into changes on an order form held by the
 * adapter and pushing form changes back to the view as element texts and states. Loading a
 * contract goes from symbol to contract detail to the form; applyContractDetail writes the form
 * before onContractLoaded reads it. observeFormElements subscribes to the adapter's form stream,
 * and onFormElementChanged maps each reported state or value change to one view element. The class
 * shares three pieces of state across its methods: the remembered price, the after-hours flag and
 * the set of form subscriptions. initForm must run first because it registers the form rules and
 * defaults and then either loads the initial contract or starts observing. onPause and onResume
 * stop and restart observation, and orders are validated with requestApproveDialog and sent with
 * submitOrder.
 */
package viop.order

import android.annotation.SuppressLint
import com.mirovel.android.core.configuration.model.Group
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeContract
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.TradePrice
import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult
import app.base.ErrorMessages
import app.base.OfflineException
import app.util.date.DateUtils
import app.util.date.LocalizedDate
import format.PriceFormatter
import app.util.RxSubscribe
import app.util.StringUtils
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import app.form.Validators
import app.trade.stockmodify.ViopOrderRequestBuilder
import java.util.TimeZone

/**
 * Presenter for VIOP buy/sell order form. Manages form state, contract loading,
 * and interacts with the view interface to update UI elements.
 */
class TradeOrderPresenter internal constructor(
    private val viewable: ViopOrderFormView,
    private val parameters: ViopOrderParameters,
    private val viopOrderRxAdapter: ViopTradeViewModel,
) {

    // --- Fields ---
    private var lastSelectedPrice: TradePrice? = null
    /**
     * Local copy of the after-hours flag, written only when setAfterHoursSession accepts the
     * change. showPriceTypes and showValidityTypes read it to drop the same choices that
     * setAfterHoursSession refuses to combine with the session.
     */
    private var afterHoursSession = false
    // Form subscriptions live until the screen pauses; each keeps delivering the results it has
    // queued, as a later check reports only what changed since.
    private val formDisposables = CompositeDisposable()
    /**
     * Records at pause time whether any form subscription was active, so onResume restarts
     * observation only for a screen that was already observing.
     */
    private var formObservedBeforePause = false

    fun resetConditionPrice() {
        // Writes the text "0" through showOrderMessage. The form's condition price is not changed
        // here.
        viewable.showOrderMessage("0")
    }

    // =========================================================================
    // LIFECYCLE
    // =========================================================================

    fun onResume() {
        // The flag is cleared before subscribing, so a second onResume without an onPause in
        // between adds no further subscription.
        if (formObservedBeforePause) {
            formObservedBeforePause = false
            observeFormElements()
        }
    }

    fun onPause() {
        // The size must be read before clear(), which empties the container and would make this
        // always false. Example: one live subscription gives size 1, the flag becomes true, and
        // the next onResume subscribes again.
        formObservedBeforePause = formDisposables.size() > 0
        // clear() disposes every subscription but leaves the container usable, so later
        // observeFormElements calls can add to it again, unlike dispose(), which would dispose
        // later additions at once.
        formDisposables.clear()
    }

    // =========================================================================
    // ORDER TYPE
    // =========================================================================

    fun onOrderTypeSelected(orderType: ViopOrderType) {
        getForm().setOrderType(orderType)
        viewable.updateElementText(ViopElement.ORDER_TYPE, orderType.name)
        // The condition contract and type fields are blanked and the condition price field shows
        // "0" in the view only; the form's condition values stay as they were.
        viewable.updateElementText(ViopElement.CONDITION_CONTRACT, null)
        viewable.updateElementText(ViopElement.CONDITION_TYPE, null)
        viewable.updateElementText(ViopElement.CONDITION_PRICE, "0")
        // Each call adds one more subscription to formDisposables, and earlier ones stay until
        // onPause clears them all.
        observeFormElements()
    }

    fun setAfterHoursSession(enabled: Boolean) {
        // Enabling runs three guards in order: PYS price type, then TAR validity, then IKG
        // validity. The first match shows its message, flips the view switch back with
        // resetAfterHoursSession and returns, leaving the local flag and the form unchanged.
        if (enabled) {

            if (getForm().getPriceType() === ViopPriceType.PYS) {
                viewable.showInfo("Fiyat tipi Piyasa iken Akşam Seansına emir gönderemezsiniz.")
                viewable.resetAfterHoursSession()
                return
            }
            if (getForm().getValidityType() === ViopValidityType.TAR) {
                viewable.showInfo("Geçerlilik tipi Tarihli iken Akşam Seansına emir gönderemezsiniz.")
                viewable.resetAfterHoursSession()
                return
            }
            if (getForm().getValidityType() === ViopValidityType.IKG) {
                viewable.showInfo("Geçerlilik tipi İptale Kadar Geçerli iken Akşam Seansına emir gönderemezsiniz.")
                viewable.resetAfterHoursSession()
                return
            }
            // Reached only when no guard matched. The flag is stored locally for the type filters
            // and on the form, then the view's resetForm runs; that is the view's method, not the
            // presenter's private resetForm.
            afterHoursSession = enabled
            getForm().setAfterHoursSession(enabled)
            viewable.resetForm()


        } else {
            // Disabling has no guards: the flag is cleared in both places and the view switch is
            // reset.
            afterHoursSession = enabled
            getForm().setAfterHoursSession(enabled)
            viewable.resetAfterHoursSession()
        }
    }

    // =========================================================================
    // DEPENDENT INPUTS - Listeners updating form values
    // =========================================================================

    fun onAmountChanged(text: CharSequence?) {
        val raw = text?.toString()
        // Any text that does not parse as an Int becomes 0. Null, "", "12a" and out-of-range input
        // such as "3000000000" all store 0, while "007" stores 7.
        val number = raw?.toIntOrNull() ?: 0
        getForm().setAmount(number)
    }

    fun onPriceTextChanged(text: CharSequence?) {
        val raw = text?.toString()
        // Null text clears the form price, and any non-null text goes to TradePrice.create.
        val price = raw?.let { TradePrice.create(it) }
        getForm().setPrice(price)
    }

    fun onConditionPriceChanged(priceText: CharSequence?) {
        // Same pattern for the condition price: null clears it, and other text is parsed by
        // TradePrice.create.
        val price = priceText?.toString()?.let { TradePrice.create(it) }
        getForm().setConditionPrice(price)
    }

    // =========================================================================
// CONTRACT SELECTION & LOADING - Resolve, detail, price list retrieval
// =========================================================================

    fun onContractChanged(symbol: Symbol) {
        // Passing false makes applyContractDetail use the contract's last trade price and ignore
        // any price from the screen parameters.
        loadContract(symbol, false)
    }

    /**
     * Contract selected in the condition contract field of the order form.
     * Stores it on the form and shows its last trade price as the condition price.
     */
    @SuppressLint("CheckResult")
    fun onContractSelected(symbol: Symbol) {
        // Unlike loadContract, this neither resets the form nor reloads the main contract; it only
        // stores the symbol and refreshes the condition fields.
        getForm().setSymbol(symbol)

        viewable.updateElementText(ViopElement.CONDITION_CONTRACT, symbol.getDisplayCode())
        viewable.updateElementText(ViopElement.CONDITION_TYPE, getForm().getConditionType().getName())
        // This detail request is neither wrapped by RxSubscribe nor added to formDisposables. A
        // failure goes to ignoreContractError, so the condition price field keeps its previous
        // text.
        viopOrderRxAdapter.createContractDetailObservable(symbol).subscribe(
            { detail -> onContractLastPriceLoaded(detail) },
            { err -> ignoreContractError(err) })
        // Observation starts at once, before the detail request has answered.
        observeFormElements()
    }

    @SuppressLint("CheckResult")
    fun loadPriceList() {
        // fromCallable turns the OfflineException thrown by buildPriceListPair into an error
        // signal. A missing contract or price list therefore reaches onPriceListError and is shown
        // rather than thrown out of this method.
        val priceListSingle = Single.fromCallable { buildPriceListPair() }
        RxSubscribe.single(priceListSingle).subscribe(
            { pair -> showPriceList(pair) },
            { err -> onPriceListError(err) }
        )
    }

    @SuppressLint("CheckResult")
    private fun loadContract(symbol: Symbol, isInitialLoad: Boolean) {
        viewable.showLoading()
        // resetForm clears the previous contract and price before the request starts, so after a
        // failed load the form holds no contract.
        resetForm()
        // The chain resolves the symbol, fetches its detail and pairs the two. doOnSuccess writes
        // the detail and price into the form before the subscriber's onContractLoaded runs, which
        // is why that callback can read the new price from the form.
        val contractSingle = viopOrderRxAdapter.createSymbolObservable(symbol)
            .flatMap { requestTradeContractDetail(it) }
            .doOnSuccess { pair -> applyContractDetail(isInitialLoad, pair) }

        RxSubscribe.single(contractSingle).subscribe(
            { pair -> onContractLoaded(pair) },
            { err -> onContractLoadError(err) }
        )
    }

    private fun requestTradeContractDetail(tradeViop: Symbol): SingleSource<Pair<Symbol, TradeContractDetail>> {
        return viopOrderRxAdapter.createContractDetailObservable(tradeViop).map { contractDetail ->
            pairWithDetail(
                tradeViop, contractDetail
            )
        }
    }

    private fun pairWithDetail(symbol: Symbol, detail: TradeContractDetail): Pair<Symbol, TradeContractDetail> {
        return symbol to detail
    }

    private fun onContractLoaded(pair: Pair<Symbol, TradeContractDetail>) {
        // Dropping the remembered price makes updatePriceElement fall back to the new contract's
        // resolveContractPrice instead of a price picked for the previous contract.
        lastSelectedPrice = null
        viewable.onDismiss()
        updateContractDisplay(pair.second)
        viewable.updateElementText(ViopElement.PRICE, getForm().getPrice()?.getDisplay())
        viewable.updateElementText(ViopElement.PRICE_EDITABLE, getForm().getPrice()?.getDisplay())
        // With null, updatePriceElement reads the price element's state from the form. Outside
        // IKG/TAR validity it calls onPriceSelected, which adds a form subscription of its own
        // before the one added on the next line.
        updatePriceElement(null)
        observeFormElements()
    }

    private fun applyContractDetail(isInitialLoad: Boolean, pair: Pair<Symbol, TradeContractDetail>) {
        getForm().setContract(pair.second)
        // The parameter price wins only on the first load started by initForm. Example: a screen
        // opened with price 12.50 shows 12.50, but a later onContractChanged shows the new
        // contract's last trade price.
        if (isInitialLoad && parameters.price != null) {
            getForm().setPrice(parameters.price)
        } else {
            getForm().setPrice(pair.second.lastTradePrice)
        }
    }

    private fun onContractLoadError(err: Throwable) {
        viewable.onDismiss()
        viewable.showError(err, ErrorMessages.getThrowableMessage(err))
        // The form was emptied by resetForm before the request, so clearing the display keeps view
        // and form agreeing that no contract is selected. Observation still starts, so the form
        // rules keep driving element states.
        updateContractDisplay(null)
        updatePriceElement(null)
        observeFormElements()
    }

    private fun onContractLastPriceLoaded(detail: TradeContractDetail) {
        // Only the view's condition price field is filled, with the formatted last trade price;
        // the form's condition price is not set.
        viewable.updateElementText(
            ViopElement.CONDITION_PRICE, PriceFormatter.formatPrice(detail.lastTradePrice.display)
        )
    }

    /**
     * Errors from the condition contract detail request end here with no visible effect.
     */
    private fun ignoreContractError(throwable: Throwable) {}

    private fun updatePriceElement(visibility: ControlState?) {
        var visibility = visibility
        // The state comes first from the caller, which passes the state from a form change;
        // otherwise from the form's current ELEMENT_PRICE state; and ENABLED is used when both are
        // null.
        if (visibility == null) {
            val element = getForm().getElement("ELEMENT_PRICE")
            visibility = element?.getState()
        }
        // Validity type IKG or TAR
        if (getForm().getValidityType()?.getId() == ViopValidityType.IKG.getId() || getForm().getValidityType()
                ?.getId() == ViopValidityType.TAR.getId()
        ) {
            // For IKG or TAR validity, compared by id, the selectable price element is hidden and
            // the editable price field takes the resolved state. Example: IKG with state DISABLED
            // shows a disabled editable field.
            viewable.updateElementVisibility(ViopElement.PRICE, ControlState.GONE)
            viewable.updateElementVisibility(
                ViopElement.PRICE_EDITABLE,
                if (visibility != null) visibility else ControlState.ENABLED
            )

        } else {
            // Otherwise the list-style price is applied again, using the user's last chosen price,
            // or the contract price when none was chosen since the last contract load. The
            // editable field is then hidden.
            val price = lastSelectedPrice ?: getForm().resolveContractPrice()
            onPriceSelected(price)
            viewable.updateElementVisibility(
                ViopElement.PRICE,
                if (visibility != null) visibility else ControlState.ENABLED
            )
            viewable.updateElementVisibility(ViopElement.PRICE_EDITABLE, ControlState.GONE)
        }


    }

    private fun resetForm() {
        // Form values return to defaults first: price, contract and condition contract are
        // cleared, the order, validity and price types come from their resolve methods, and the
        // amount is set to getAmountValue().
        getForm().setPrice(null)
        getForm().setContract(null)
        getForm().setOrderType(getForm().resolveOrderType())
        getForm().setValidityType(getForm().resolveValidityType())
        getForm().setPriceType(getForm().resolvePriceType())
        getForm().setConditionType(getForm().getConditionTypeFromDefaults())
        getForm().setAmount(getForm().getAmountValue())
        getForm().setConditionContract(null)

        viewable.updateContractDetail(ViopElement.SYMBOL_DISPLAY, null)
        viewable.updateElementVisibility(ViopElement.SYMBOL_DISPLAY, ControlState.DISABLED)

        viewable.updateElementText(ViopElement.PRICE, null)
        viewable.updateElementText(ViopElement.PRICE_EDITABLE, null)
        viewable.updateElementText(ViopElement.ORDER_TYPE, getForm().resolveOrderType().getName())
        viewable.updateElementText(ViopElement.VALIDITY_TYPE, getForm().resolveValidityType().getName())
        viewable.updateElementText(ViopElement.PRICE_TYPE, getForm().resolvePriceType().getName())
        // The form keeps a default condition type, but the view's condition type field is blanked,
        // whereas initForm shows the default's name.
        viewable.updateElementText(ViopElement.CONDITION_TYPE, null)
        // The amount is shown as getAmountValue() gives it, without the Math.abs that initForm
        // applies.
        var amountText: String? = getForm().getAmountValue().toString()
        if (StringUtils.isEmpty(amountText)) {
            amountText = null
        }
        viewable.updateElementText(ViopElement.AMOUNT, amountText)
        viewable.updateElementText(ViopElement.CONDITION_CONTRACT, null)
        viewable.updateElementText(ViopElement.CONDITION_PRICE, null)
        viewable.updateElementText(ViopElement.DATE, null)
        viewable.updateElementText(ViopElement.ELEMENT_AFTER_HOURS_SESSION, null)
    }

    private fun updateContractDisplay(contract: TradeContractDetail?) {
        // A present contract enables the symbol display, and null disables it and clears its
        // detail.
        if (contract != null) {
            viewable.updateContractDetail(ViopElement.SYMBOL_DISPLAY, contract)
            viewable.updateElementVisibility(ViopElement.SYMBOL_DISPLAY, ControlState.ENABLED)
        } else {
            viewable.updateContractDetail(ViopElement.SYMBOL_DISPLAY, null)
            viewable.updateElementVisibility(ViopElement.SYMBOL_DISPLAY, ControlState.DISABLED)
        }

        // Option contracts keep the underlying, put/call and maturity rows visible but disabled.
        // Text is filled only for a TradeContract, and maturity text is not set in this branch.
        if (contract?.groupId == Group.VIOP_OPSIYON.id) {
            viewable.updateElementVisibility(ViopElement.UNDERLYING_SECURITY, ControlState.DISABLED)
            viewable.updateElementVisibility(ViopElement.PUT_OR_CALL, ControlState.DISABLED)
            viewable.updateElementVisibility(ViopElement.MATURITY, ControlState.DISABLED)

            if (contract is TradeContract) {
                viewable.updateElementText(ViopElement.UNDERLYING_SECURITY, contract.underlyingSecurity)
                // Only "P" selects the first label; any other value, null included, selects the
                // second.
                val putCallText = if (contract.putOrCall == "P") "Satım" else "Alım"
                viewable.updateElementText(ViopElement.PUT_OR_CALL, putCallText)
            }
        } else {
            // Other groups show the underlying row, with text only for a TradeContract, and hide
            // and blank the put/call and maturity rows.
            val tradeContract = contract as? TradeContract
            viewable.updateElementText(ViopElement.UNDERLYING_SECURITY, tradeContract?.underlyingSecurity)
            viewable.updateElementVisibility(ViopElement.UNDERLYING_SECURITY, ControlState.DISABLED)
            viewable.updateElementVisibility(ViopElement.PUT_OR_CALL, ControlState.GONE)
            viewable.updateElementVisibility(ViopElement.MATURITY, ControlState.GONE)
            viewable.updateElementText(ViopElement.PUT_OR_CALL, null)
            viewable.updateElementText(ViopElement.MATURITY, null)
        }
    }

    private fun getForm(): ViopOrderRequestBuilder {
        // Each call reads orderForm from the adapter, so every read and write in this class goes
        // to the form the adapter holds at that moment.
        return viopOrderRxAdapter.orderForm
    }

    private fun buildPriceListPair(): Pair<List<TradePrice>, TradePrice?> {
        // Needs a contract with a non-null price list. The second value of the pair is the current
        // form price, passed on as the selected price.
        val contract = getForm().getContract()
        if (contract != null) {
            val priceList = contract.getPriceList()
            if (priceList != null) {
                return priceList to getForm().getPrice()
            }
        }
        // Both a missing contract and a missing price list end here.
        throw OfflineException("Seçili sembol bulunamadı.")
    }

    private fun showPriceList(pair: Pair<List<TradePrice>, TradePrice?>) {
        viewable.updateTradePrices(pair.first, pair.second)
    }

    private fun onPriceListError(err: Throwable) {
        viewable.showError(err, ErrorMessages.getThrowableMessage(err))
    }

    // =========================================================================
    // SELECTORS - Opening condition type / order type dialogs
    // =========================================================================

    fun selectOptionContract() {
        // Uses a safe call on orderForm, unlike getForm(). No contract, or any type other than
        // "O", leads to clearForm.
        val tradeViop = viopOrderRxAdapter.orderForm?.getContract()
        if (tradeViop?.getFutureOpsiyonType() == "O") {
            viewable.showProgress()
        } else {
            viewable.clearForm()
        }
    }

    fun showConditionTypes() {
        val conditionTypes = viopOrderRxAdapter.getConditionTypes()
        val selectedCondition = getForm().getConditionType()
        // The full list is shown with the form's current condition type passed as the selection.
        viewable.updateConditionTypes(conditionTypes, selectedCondition)
    }

    fun showOrderTypes() {
        val orderTypes = viopOrderRxAdapter.getOrderTypes()
        val selectedOrderType = getForm().getOrderType()
        viewable.updateOrderTypes(orderTypes, selectedOrderType)
    }

    fun showPriceTypes() {
        if (afterHoursSession) {
            // During the after-hours session PYS is removed from the list, matching the price type
            // that setAfterHoursSession refuses.
            val priceTypes = viopOrderRxAdapter.getPriceTypes().filterNot { it.getId() == "PYS" }
            val selectedPriceType = getForm().getPriceType()
            viewable.updatePriceTypes(priceTypes, if (selectedPriceType != null) selectedPriceType else null)
        } else {
            val priceTypes = viopOrderRxAdapter.getPriceTypes()
            val selectedPriceType = getForm().getPriceType()
            viewable.updatePriceTypes(priceTypes, if (selectedPriceType != null) selectedPriceType else null)
        }
    }

    fun showValidityTypes() {
        if (afterHoursSession) {
            // During the after-hours session IKG and TAR are removed, matching the validity types
            // that setAfterHoursSession refuses.
            val validityTypes = viopOrderRxAdapter.getValidityTypes().filterNot { it.getId() == "IKG" || it.getId() == "TAR" }
            val selectedType = getForm().getValidityType()
            viewable.updateValidityTypes(validityTypes, if (selectedType != null) selectedType else null)
        } else {
            val validityTypes = viopOrderRxAdapter.getValidityTypes()
            val selectedType = getForm().getValidityType()
            viewable.updateValidityTypes(validityTypes, if (selectedType != null) selectedType else null)
        }
    }

    fun updateEndDateRange() {
        // The end date is moved forward by a count chosen from the raw day-of-week value: 3 when it
        // is 6, 2 when it is 7, otherwise 1. For example, a raw value of 6 gives plusDays(3).
        val element = getForm().getElement("ELEMENT_END_DATE")
        // Parses the current value of ELEMENT_END_DATE, so the element must exist and hold a date
        // that DateUtils can parse.
        val endDate = DateUtils.parseDate(element.getValue())

        val formDate: LocalizedDate?
        if (endDate.dayOfWeekRaw == 6) formDate = endDate.plusDays(3)
        else if (endDate.dayOfWeekRaw == 7) formDate = endDate.plusDays(2)
        else formDate = endDate.plusDays(1)

        // The lower bound is the current date in the device's default time zone. updateSideRange
        // receives the shifted end date first and that lower bound second.
        val minDate = LocalizedDate.ofZone(TimeZone.getDefault())
        viewable.updateSideRange(formDate, minDate)
    }

    // =========================================================================
    // DIALOG SELECTIONS - Condition type, end date, symbol, order type, price
    // =========================================================================

    fun onConditionTypeSelected(conditionType: ViopConditionType) {
        // Stores the chosen condition type, shows its name and adds another form subscription.
        getForm().setConditionType(conditionType)
        viewable.updateElementText(ViopElement.CONDITION_TYPE, conditionType.getName())
        observeFormElements()
    }

    fun onEndDateSelected(selectedDate: LocalizedDate) {
        // Unlike the other selection handlers, this starts no form subscription. The date uses the
        // same "DD.MM.YYYY" pattern the form observer uses for ELEMENT_END_DATE.
        getForm().setEndDate(selectedDate)
        viewable.updateElementText(ViopElement.DATE, selectedDate.format("DD.MM.YYYY"))
    }

    fun onValiditySelected(selectedValidity: ViopValidityType) {
        getForm().setValidityType(selectedValidity)
        viewable.updateElementText(ViopElement.VALIDITY_TYPE, selectedValidity.getName())
        // Runs right after the new validity is stored, so a switch to or from IKG/TAR swaps
        // between the price list element and the editable field at once, without waiting for the
        // form observer.
        updatePriceElement(null)
        observeFormElements()
    }

    @SuppressLint("CheckResult")
    fun submitOrder(actionType: OrderType) {
        // The loading state is dismissed on both success and failure, and on success the returned
        // message is shown as it is.
        viewable.showLoading()
        RxSubscribe.single(viopOrderRxAdapter.createOrderObservable(actionType)).subscribe(
            { onSubmitSuccess(it) },
            { err -> onSubmitError(err) }
        )
    }

    private fun onSubmitSuccess(message: String) {
        viewable.onDismiss()
        viewable.showMessage(message)
    }

    private fun onSubmitError(err: Throwable) {
        viewable.onDismiss()
        viewable.showError(err, ErrorMessages.getThrowableMessage(err))
    }

    fun onPriceTypeSelected(selectedPriceType: ViopPriceType) {
        getForm().setPriceType(selectedPriceType)
        viewable.updateElementText(ViopElement.PRICE_TYPE, selectedPriceType.getName())
        observeFormElements()
    }

    fun onPriceSelected(selectedPrice: TradePrice) {
        getForm().setPrice(selectedPrice)
        // The remembered price lets updatePriceElement apply the same price again after later
        // validity or state changes.
        lastSelectedPrice = selectedPrice
        viewable.updateElementText(ViopElement.PRICE, selectedPrice.display)
        // Both fields are filled, the list element with the display string and the editable field
        // with the value formatted to the price's digit count, so switching fields keeps the same
        // price.
        viewable.updateElementText(
            ViopElement.PRICE_EDITABLE, PriceFormatter.formatPriceValue(selectedPrice.value, selectedPrice.digitCount)
        )

        observeFormElements()
    }

    // =========================================================================
    // FORM OBSERVATION - Observables updating UI based on form state
    // =========================================================================

    private fun observeFormElements() {
        // Subscriptions are dropped only by onPause. Stream errors go to ignoreFormError, so a
        // failing stream ends without any message.
        formDisposables.add(RxSubscribe.observable(viopOrderRxAdapter.createFormObservable()).subscribe(
            { result -> onFormElementChanged(result) },
            { err -> ignoreFormError(err) }))
    }

    private fun ignoreFormError(err: Throwable) {}

    private fun onFormElementChanged(formElementResult: TradeFormResult) {
        val stateChanged = formElementResult.isStateChanged
        val valueChanged = formElementResult.isValueChanged
        val elementKey = formElementResult.formElement.key
        // One result can carry both kinds of change; states are applied first, then values.
        // ELEMENT_PRICE goes through updatePriceElement to respect the list/editable choice, and
        // ELEMENT_END_DATE shows the date only when ENABLED, turning DISABLED into GONE.
        if (stateChanged) {
            when (elementKey) {
                "ELEMENT_AMOUNT" -> viewable.updateElementVisibility(
                    ViopElement.AMOUNT, formElementResult.formElement.state
                )

                "ELEMENT_CONTRACT" -> viewable.updateElementVisibility(
                    ViopElement.SYMBOL_DISPLAY, formElementResult.formElement.state
                )

                "ELEMENT_PRICE" -> updatePriceElement(formElementResult.formElement.state)
                "ELEMENT_PRICE_TYPE" -> viewable.updateElementVisibility(
                    ViopElement.PRICE_TYPE, formElementResult.formElement.state
                )

                "ELEMENT_END_DATE" -> viewable.updateElementVisibility(
                    ViopElement.DATE,
                    if (formElementResult.formElement.state === ControlState.ENABLED) ControlState.ENABLED else ControlState.GONE
                )

                "ELEMENT_VALIDITY_TYPE" -> viewable.updateElementVisibility(
                    ViopElement.VALIDITY_TYPE, formElementResult.formElement.state
                )

                "ELEMENT_ORDER_TYPE" -> viewable.updateElementVisibility(
                    ViopElement.ORDER_TYPE, formElementResult.formElement.state
                )

                "ELEMENT_CONDITION_TYPE" -> viewable.updateElementVisibility(
                    ViopElement.CONDITION_TYPE, formElementResult.formElement.state
                )

                "ELEMENT_CONDITION_PRICE" -> viewable.updateElementVisibility(
                    ViopElement.CONDITION_PRICE, formElementResult.formElement.state
                )

                "ELEMENT_CONDITION_CONTRACT" -> viewable.updateElementVisibility(
                    ViopElement.CONDITION_CONTRACT, formElementResult.formElement.state
                )

                "ELEMENT_AFTER_HOURS_SESSION" -> viewable.updateElementVisibility(
                    ViopElement.ELEMENT_AFTER_HOURS_SESSION, formElementResult.formElement.state
                )

                else -> {}
            }
        }
        if (valueChanged) {
            // Most keys read their value back from the form, but the amount uses the result's own
            // value. The amount text is blanked when it is empty or parses to 0: "0" shows nothing
            // and "15" shows 15, while non-numeric text is shown as is because toIntOrNull gives
            // null, which is not 0.
            when (elementKey) {
                "ELEMENT_AMOUNT" -> viewable.updateElementText(
                    ViopElement.AMOUNT, if (!StringUtils.isEmpty(formElementResult.formElement.value) && 0 != formElementResult.formElement.value.toIntOrNull()
                    ) formElementResult.formElement.value else null
                )

                "ELEMENT_CONTRACT" -> {
                    // On a contract value change the detail is refreshed, and the display is set
                    // to DISABLED when a contract exists, whereas updateContractDisplay sets
                    // ENABLED after a load.
                    viewable.updateContractDetail(ViopElement.SYMBOL_DISPLAY, getForm().getContract())
                    if (getForm().getContract() != null) viewable.updateElementVisibility(
                        ViopElement.SYMBOL_DISPLAY, ControlState.DISABLED
                    )
                }

                "ELEMENT_PRICE" -> {
                    // Both price fields get the display string here, whereas onPriceSelected
                    // formats the editable one from the value and digit count.
                    viewable.updateElementText(ViopElement.PRICE, getForm().getPrice()?.display)
                    viewable.updateElementText(ViopElement.PRICE_EDITABLE, getForm().getPrice()?.display)
                }

                "ELEMENT_PRICE_TYPE" -> viewable.updateElementText(
                    ViopElement.PRICE_TYPE, if (getForm().getPriceType() != null) getForm().getPriceType()
                        ?.getName() else null
                )

                "ELEMENT_END_DATE" -> viewable.updateElementText(
                    ViopElement.DATE,
                    if (getForm().getEndDate() != null) getForm().getEndDate()?.format("DD.MM.YYYY") else null
                )

                "ELEMENT_VALIDITY_TYPE" -> {
                    // The validity type must be non-null when this key changes, because it is
                    // dereferenced with !!. The price element is then re-evaluated as in
                    // onValiditySelected.
                    viewable.updateElementText(ViopElement.VALIDITY_TYPE, getForm().getValidityType()!!.getName())
                    updatePriceElement(null)
                }

                "ELEMENT_ORDER_TYPE" -> viewable.updateElementText(
                    ViopElement.ORDER_TYPE, if (getForm().getOrderType() != null) getForm().getOrderType()
                        ?.getName() else null
                )

                "ELEMENT_CONDITION_TYPE" -> viewable.updateElementText(
                    ViopElement.CONDITION_TYPE, if (getForm().getConditionType() != null) getForm().getConditionType()
                        ?.getName() else null
                )

                "ELEMENT_CONDITION_PRICE" -> viewable.updateElementText(
                    ViopElement.CONDITION_PRICE, if (getForm().getConditionPrice() != null) getForm().getConditionPrice()
                        ?.getDisplay() else null
                )

                "ELEMENT_CONDITION_CONTRACT" -> viewable.updateElementText(
                    ViopElement.CONDITION_CONTRACT,
                    (getForm().getConditionContract() as? Symbol)?.getDisplayCode()
                )

                else -> {}
            }
        }
    }

    // =========================================================================
    // APPROVAL / PREVIEW - Showing order summary dialog before submission
    // =========================================================================

    fun showApproveDialog(orderType: OrderType) {
        val displayValues: Map<String, String> = getForm().toDisplayMap(orderType)
        // Map entries become label/value pairs in the map's own iteration order.
        val buySellOptions = displayValues.entries.map { it.key to it.value }
        viewable.updateBuySellOptions(orderType, buySellOptions)
    }

    @SuppressLint("CheckResult")
    fun requestApproveDialog(orderType: OrderType) {
        viewable.showLoading()
        // Validation against the current form runs before any summary is shown.
        RxSubscribe.single(viopOrderRxAdapter.createValidationObservable(orderType)).subscribe(
            { result -> onApproveDialogLoaded(orderType, result) }, { err -> onApproveDialogError(err) }
        )
    }

    private fun onApproveDialogLoaded(orderType: OrderType, validation: TradeValidationResult) {
        viewable.onDismiss()
        // There are three outcomes. Success with no warnings shows the order summary, success with
        // warnings passes them to updateSideSymbols, and failure passes failMessages to
        // updateWarnings.
        if (validation.isSuccess && validation.warningMessages.isEmpty()) {
            val displayValues: Map<String, String> = getForm().toDisplayMap(orderType)
            val buySellOptions = displayValues.entries.map { it.key to it.value }
            viewable.updateBuySellOptions(orderType, buySellOptions)
        } else if (validation.isSuccess) {
            viewable.updateSideSymbols(orderType, validation.warningMessages)
        } else {
            viewable.updateWarnings(orderType, validation.failMessages)
        }
    }

    private fun onApproveDialogError(err: Throwable) {
        viewable.showError(err, ErrorMessages.getThrowableMessage(err))
    }

    // =========================================================================
    // INIT - Initial form setup and rule application
    // =========================================================================

    fun initForm() {
        viewable.setSymbolText("VİOP AL/SAT")

        val tradeForm = viopOrderRxAdapter.orderForm
        val condorString = ViopOrderType.SAR.getKey()

        // This and the next nine rules each tie one element to the condition that ELEMENT_CONTRACT
        // is empty. They cover price, amount, the three condition elements, order type, validity
        // type, end date, price type and after-hours session.
        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_PRICE").submit()
        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_AMOUNT").submit()

        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_CONDITION_PRICE").submit()
        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_CONDITION_CONTRACT").submit()
        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_CONDITION_TYPE").submit()

        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_ORDER_TYPE").submit()

        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_VALIDITY_TYPE").submit()

        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_END_DATE").submit()
        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_PRICE_TYPE").submit()

        tradeForm.visibilityRule().addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_AFTER_HOURS_SESSION").submit()

        // Each of these two rules has two conditions, the order type matching the SAR key and the
        // condition contract being empty, and they target condition type and condition price.
        tradeForm.visibilityRule().addCondition("ELEMENT_ORDER_TYPE", Validators.matches(condorString))
            .addCondition("ELEMENT_CONDITION_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_CONDITION_TYPE").submit()
        tradeForm.visibilityRule().addCondition("ELEMENT_ORDER_TYPE", Validators.matches(condorString))
            .addCondition("ELEMENT_CONDITION_CONTRACT", Validators.isEmpty())
            .setValue("ELEMENT_CONDITION_PRICE").submit()

        // The three disable rules target the condition contract, type and price whenever the order
        // type does not match the SAR key.
        tradeForm.disableRule().addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(condorString))
            .setValue("ELEMENT_CONDITION_CONTRACT").submit()
        tradeForm.disableRule().addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(condorString))
            .setValue("ELEMENT_CONDITION_TYPE").submit()
        tradeForm.disableRule().addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(condorString))
            .setValue("ELEMENT_CONDITION_PRICE").submit()

        // Defaults are applied after the rules are registered. The amount comes from the screen
        // parameters when given, otherwise from getAmountValue().
        tradeForm.setOrderType(tradeForm.resolveOrderType())
        tradeForm.setValidityType(tradeForm.resolveValidityType())
        tradeForm.setPriceType(tradeForm.resolvePriceType())
        tradeForm.setConditionType(tradeForm.getConditionTypeFromDefaults())
        tradeForm.setAmount(parameters.amount ?: tradeForm.getAmountValue())

        // Initial view state before any form event: with no contract, most inputs are disabled and
        // the condition, date, put/call and maturity rows are hidden. The editable price field
        // starts GONE and the list element is used.
        viewable.updateElementVisibility(ViopElement.SYMBOL_DISPLAY, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.PRICE, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.PRICE_EDITABLE, ControlState.GONE)
        viewable.updateElementVisibility(ViopElement.AMOUNT, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.ORDER_TYPE, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.CONDITION_CONTRACT, ControlState.GONE)
        viewable.updateElementVisibility(ViopElement.CONDITION_PRICE, ControlState.GONE)
        viewable.updateElementVisibility(ViopElement.CONDITION_TYPE, ControlState.GONE)
        viewable.updateElementVisibility(ViopElement.PRICE_TYPE, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.VALIDITY_TYPE, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.DATE, ControlState.GONE)
        viewable.updateElementVisibility(ViopElement.ELEMENT_AFTER_HOURS_SESSION, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.UNDERLYING_SECURITY, ControlState.DISABLED)
        viewable.updateElementVisibility(ViopElement.PUT_OR_CALL, ControlState.GONE)
        viewable.updateElementVisibility(ViopElement.MATURITY, ControlState.GONE)

        viewable.updateContractDetail(ViopElement.SYMBOL_DISPLAY, null)

        // Math.abs shows the size of the stored amount only; for example, -5 is shown as "5".
        var amountText: String? = Math.abs(getForm().getAmountValue().toInt()).toString()
        if (StringUtils.isEmpty(amountText)) {
            amountText = null
        }
        viewable.updateElementText(ViopElement.AMOUNT, amountText)
        // These names are dereferenced with !!, so the defaults resolved above must be non-null.
        viewable.updateElementText(ViopElement.ORDER_TYPE, getForm().getOrderType()!!.getName())
        viewable.updateElementText(ViopElement.PRICE_TYPE, getForm().getPriceType()!!.getName())
        viewable.updateElementText(ViopElement.CONDITION_TYPE, getForm().getConditionType()!!.getName())
        viewable.updateElementText(ViopElement.VALIDITY_TYPE, getForm().getValidityType()!!.getName())

        val initialContract = parameters.symbol
        // With a symbol, loadContract runs as the initial load and starts observation when it
        // ends, on success or error. Without one, observation starts at once.
        if (initialContract != null) {
            loadContract(initialContract, true)
        } else {
            observeFormElements()
        }
    }
}
