/*
 * Runs a stock order entry screen. User events (symbol, price, order type, validity, amount and
 * the three sale flags) are written into the order request held by the presenter, and display text
 * and control states are pushed back to the view. Loading a symbol runs two lookups in parallel on
 * IO threads and zips them: one resolves the symbol to its stock detail, the other reads the
 * portfolio from the network. checkForm subscribes to the presenter's form result stream and maps
 * each changed element key to a view field. initForm must run first: it registers the form rules
 * and defaults, then either loads a preset symbol or starts the form check.
 */
package trade.stockform

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.base.OfflineException
import app.config.PortalProperties
import app.config.TradeSessionStore
import app.form.Validators
import logging.Logger
import app.portfolio3.PortfolioRepository
import app.trade.request4.OrderKind
import app.trade.stockmodify.StockOrderRequest
import format.PriceFormatter
import app.util.CachePolicy
import app.util.RxSubscribe
import app.util.StringUtils
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSymbolItem
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no copy of the order request. Every read goes through the presenter, so all methods here
 * and the presenter's own streams act on the same request object.
 */
class StockOrderForm(
    private val viewable: StockOrderView,
    private val parameters: StockOrderParameters,
    private val stockOrderRxAdapter: StockOrderPresenter,
    private val stockPortfolioRxAdapter: PortfolioRepository,
    private val tradeUserProperty: TradeSessionStore,
    private val portalProperty: PortalProperties
) {

    /**
     * Reads stockOrderRxAdapter.form again on each access instead of caching it, so it always
     * reflects the request the presenter holds right now.
     */
    private val form: StockOrderRequest
        get() = stockOrderRxAdapter.form

    // last trade limit read from the portfolio
    private var tradeLimit = 0.toDouble()


    /**
     * Reads the price list lazily at subscription time and emits it paired with the current price,
     * which may be null. When there is no stock detail or no price list, the thrown
     * OfflineException becomes the Single's error, so the view shows an error instead of an empty
     * list.
     */
    @SuppressLint("CheckResult")
    fun loadPriceList() {
        val priceStream = Single.fromCallable<Pair<List<TradePrice>, TradePrice?>> {
            val tradePriceList = form.stockDetail?.priceList
            if (tradePriceList != null) {
                return@fromCallable Pair(tradePriceList, form.price)
            }

            throw OfflineException("Seçili sembol bulunamadı.")
        }
        RxSubscribe.bindSingle(priceStream).subscribe({ tradePriceListTradePricePair ->
            viewable.showPrices(tradePriceListTradePricePair.first, tradePriceListTradePricePair.second)
        }, { throwable ->
            viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
        })
    }

    /**
     * Opens a subscription to the presenter's form result stream. Each emission describes one
     * element and can carry both a state change and a value change, so both blocks below may run
     * for the same emission. orderType is only used by the ELEMENT_PRICE branch; callers that pass
     * null skip the cost refresh there.
     */
    @SuppressLint("CheckResult")
    private fun checkForm(orderType: StockOrderType?) {
        Logger.debug("StockForm", "requestFormCheck()")
        val stream = stockOrderRxAdapter.createFormResultStream()
        RxSubscribe.bind(stream).subscribe({ resultCache ->
            Logger.info(
                "StockForm", "Element: " + resultCache.formElement.key + " - " +
                    "isStateChanged: " + resultCache.isStateChanged + " - " +
                    "isValueChanged: " + resultCache.isValueChanged + " - " +
                    "state: " + resultCache.formElement.state + "- " +
                    "value: " + resultCache.formElement.value
            )
            Logger.print("StockForm", "Validity: " + form.validity.name)
            // State changes map each element key to its view field. ELEMENT_AMOUNT applies the
            // same state to COST as well, so the cost field follows the amount field. Keys not
            // listed here, such as ELEMENT_REFNO, are ignored.
            if (resultCache.isStateChanged) {
                when (resultCache.formElement.key) {
                    "ELEMENT_VALIDITY" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.VALIDITY_TYPE,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_AMOUNT" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.AMOUNT,
                            resultCache.formElement.state
                        )
                        viewable.showFieldValue(
                            StockOrderFieldType.COST,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_TRANSFER_SALE" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.TRANSFER_SALE,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_PRICE" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.PRICE,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_STOCK" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.SYMBOL_DISPLAY,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_OPEN_SALE" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.OPEN_SALE,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_DISCHARGE_OPEN_SALE" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.SHORT_SELL_COVER,
                            resultCache.formElement.state
                        )
                    }
                    "ELEMENT_ORDER_TYPE" -> {
                        viewable.showFieldValue(
                            StockOrderFieldType.ORDER_TYPE,
                            resultCache.formElement.state
                        )
                    }
                }
            }

            // Value changes push display text. Validity, price, stock and order type read the
            // current form values rather than the emitted element value.
            if (resultCache.isValueChanged) {
                when (resultCache.formElement.key) {
                    "ELEMENT_VALIDITY" -> {
                        viewable.showFieldError(StockOrderFieldType.VALIDITY_TYPE,
                                form.validity.name)
                    }
                    "ELEMENT_AMOUNT" -> {
                        // The amount text is shown only when it is non-empty and does not parse to
                        // 0. "0" and "" clear the field, and "15" shows "15". A non-numeric text
                        // such as "abc" gives toIntOrNull null, which is not 0, so it is shown as
                        // is.
                        var visible = false
                        val value = resultCache.formElement.value
                        if (!StringUtils.isEmpty(value)) {
                            visible = value.toIntOrNull() != 0
                        }
                        viewable.showFieldError(StockOrderFieldType.AMOUNT,
                            if (visible) value else null)
                    }
                    "ELEMENT_PRICE" -> {
                        viewable.showFieldError(StockOrderFieldType.PRICE, form.price?.display)
                        // The cost text is recomputed here only when checkForm was started with an
                        // order type whose id is "LMT". A display that is empty or parses to 0.0
                        // is cleared to null.
                        if (orderType?.id == "LMT") {
                            val display = stockOrderRxAdapter.form.formattedValue
                            viewable.showFieldError(
                                StockOrderFieldType.COST,
                                if (display.isEmpty() || PriceFormatter.toDouble(display) == 0.0) null else display)
                        }
                        // Feeds the current amount back through onAmountChanged. That sets the
                        // amount again and refreshes COST from form.orderType, whatever orderType
                        // this subscription was given. A value that does not parse as an integer
                        // becomes 0 there.
                        onAmountChanged(stockOrderRxAdapter.form.amount.toString())
                    }
                    "ELEMENT_STOCK" -> {
                        viewable.showFieldDetail(
                            StockOrderFieldType.SYMBOL_DISPLAY,
                            form.stockDetail
                        )
                        // After the stock detail is shown, the symbol control is set to DISABLED
                        // whenever a detail is present.
                        if (form.stockDetail != null) {
                            viewable.showFieldValue(
                                StockOrderFieldType.SYMBOL_DISPLAY,
                                ControlState.DISABLED
                            )
                        }
                    }
                    "ELEMENT_ORDER_TYPE" -> {
                        viewable.showFieldError(StockOrderFieldType.ORDER_TYPE,
                                form.orderType.name)
                    }
                }
            }
        }, { throwable ->
            Logger.debug("StockForm", "Error: " + throwable.message)
            throwable.printStackTrace()
        })
    }

    /**
     * requestPrices false is the user-picked path: resetForm clears the previous symbol's price,
     * detail and flags first. requestPrices true is the initial load from parameters, which keeps
     * and then applies the preset price. The chain turns the symbol into a trade stock, then into
     * its detail, and keeps both as a pair.
     */
    @SuppressLint("CheckResult")
    private fun loadSymbol(symbol: Symbol, requestPrices: Boolean) {
        viewable.clearErrors()
        if (!requestPrices) {
            resetForm()
        }
        // Stored back into parameters so the selected symbol survives beyond this call.
        parameters.symbol = symbol
        val symbolStream = stockOrderRxAdapter.createSymbolStream(symbol)
                .flatMap { tradeStock ->
                    stockOrderRxAdapter.createStockDetailStream(tradeStock)
                            .map { tradeStockDetail -> tradeStock to tradeStockDetail }
                }

        // The portfolio is fetched with FORCE_NETWORK. onErrorReturn below turns any failure into
        // ("-", "-"), so a portfolio error cannot fail the zip; only a symbol stream error reaches
        // the error callback.
        val portfolioStream = stockPortfolioRxAdapter.requestStockPortfolio2(CachePolicy.FORCE_NETWORK, true)
                .map { stockPortfolio ->
                    val portfolioItemList: List<PortfolioSymbolItem> = stockPortfolio.sortedItems
                    // Linear search for the first portfolio item whose mobileCode equals the
                    // selected symbol's mobileCode.
                    val iter = portfolioItemList.iterator()
                    var symbolItem: PortfolioSymbolItem? = null

                    while (iter.hasNext()) {
                        val next = iter.next()
                        if (next.symbol.mobileCode == symbol.mobileCode) {
                            symbolItem = next
                            break
                        }
                    }
                    // Uses amountToSell when it is non-zero, otherwise amount, formatted with 0
                    // decimals. For example, amountToSell 0 and amount 250 formats 250. The value
                    // stays "-" when no item matched or the formatter returns null.
                    var portfolioLimit = "-"
                    if (symbolItem != null) {
                        portfolioLimit = if (symbolItem.amountToSell != 0) {
                            PriceFormatter.format(symbolItem.amountToSell, 0)
                        } else {
                            PriceFormatter.format(symbolItem.amount, 0)
                        } ?: "-"
                    }
                    val subItemList: List<PortfolioSubItem> = stockPortfolio.subItems
                    val subItemListIterator = subItemList.iterator()
                    var item: PortfolioSubItem? = null

                    while (subItemListIterator.hasNext()) {
                        val next = subItemListIterator.next()
                        if (next.name == "Islem Limiti") {
                            item = next
                            break
                        }
                    }
                    tradeLimit = PriceFormatter.toDouble(item?.value)
                    // The first element is the trade limit as a Double string, so 1500 becomes
                    // "1500.0". The second is the portfolio limit. The zipper places them as
                    // maxAmountToBuy and maxAmountToSell, in that order.
                    Pair(java.lang.Double.toString(tradeLimit), portfolioLimit)
                }
                .onErrorReturn { Pair("-", "-") }
        // Both streams are subscribed on Schedulers.io() and run in parallel. doOnSuccess writes
        // the stock detail, and on the preset path the preset price, into the form before the
        // success callback runs, so updateSymbolDisplay and checkForm already see them.
        RxSubscribe.bindSingle(Single.zip(symbolStream.subscribeOn(Schedulers.io()),
                portfolioStream.subscribeOn(Schedulers.io()),
                SymbolResultZipper())
                .doOnSuccess { symbolRequestResult ->
                    stockOrderRxAdapter.form.stockDetail = symbolRequestResult.tradeStockDetail
                    if (requestPrices &&
                        parameters.price != null
                    ) {
                        stockOrderRxAdapter.form.price = parameters.price
                    }
                }).subscribe({ symbolRequestResult ->
                    viewable.resetForm()
                    updateSymbolDisplay(symbolRequestResult.tradeStockDetail)
                    // Only the preset path shows price and cost right away, because only that path
                    // kept a price. After resetForm the price is null.
                    if (requestPrices) {
                        viewable.showFieldError(StockOrderFieldType.PRICE,
                                stockOrderRxAdapter.form.price?.display)
                        viewable.showFieldError(StockOrderFieldType.COST,
                                stockOrderRxAdapter.form.formattedValue)
                    }
                    // Both success and failure end by starting the form check. On failure the
                    // symbol display is cleared first, so the form reflects "no stock".
                    checkForm(null)
                }, { throwable ->
                    viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
                    updateSymbolDisplay(null)
                    checkForm(null)
                })
    }

    /**
     * Returns the request to its defaults: no price or detail, the default amount, the resolved
     * order and validity types, and all three sale flags off. It then mirrors those values to the
     * view. The price is nulled before its display line, so the price field is always cleared
     * here.
     */
    private fun resetForm() {
        form.price = null
        form.setStockDetail(null)
        form.setAmount(form.amountValue)
        form.setOrderType(form.resolveOrderType())
        form.setValidity(form.resolveValidityType())
        form.setOpenSale(false)
        form.setDischargeOpenSale(false)
        form.setTransferSale(false)

        viewable.showFieldDetail(StockOrderFieldType.SYMBOL_DISPLAY, null)
        viewable.showFieldValue(StockOrderFieldType.SYMBOL_DISPLAY, ControlState.DISABLED)
        viewable.showFieldError(StockOrderFieldType.PRICE,
            if (form.price == null) null else form.price!!.display)
        // A null resolved order type or validity type clears the field; otherwise its name is
        // shown.
        viewable.showFieldError(StockOrderFieldType.ORDER_TYPE, if (form.resolveOrderType() == null) null else form.resolveOrderType().name)
        viewable.showFieldError(StockOrderFieldType.VALIDITY_TYPE, if (form.resolveValidityType() == null) null else form.resolveValidityType().name)
        viewable.showFieldError(StockOrderFieldType.TRANSFER_SALE, null)
        viewable.showFieldError(StockOrderFieldType.SHORT_SELL_COVER, null)

        // A null amountValue clears the amount field; otherwise its decimal string, such as "100",
        // is shown.
        val amount = if (form.amountValue == null)
            null
        else
            Integer.toString(form.amountValue)

        viewable.showFieldError(StockOrderFieldType.AMOUNT, if (StringUtils.isEmpty(amount)) null else amount)
    }

    /**
     * With a detail, the symbol field shows it and is ENABLED. With null, the detail is cleared
     * and the field is DISABLED.
     */
    private fun updateSymbolDisplay(tradeStockDetail: TradeStockDetail?) {
        if (tradeStockDetail != null) {
            viewable.showFieldDetail(StockOrderFieldType.SYMBOL_DISPLAY, tradeStockDetail)
            viewable.showFieldValue(StockOrderFieldType.SYMBOL_DISPLAY, ControlState.ENABLED)
        } else {
            viewable.showFieldDetail(StockOrderFieldType.SYMBOL_DISPLAY, null)
            viewable.showFieldValue(StockOrderFieldType.SYMBOL_DISPLAY, ControlState.DISABLED)
        }
    }

    /**
     * Enabling open sale disables the short sell cover and transfer sale controls and shows the
     * selected trader's hasOpenSaleWarning description. Disabling only hides progress and clears
     * the flag; it does not re-enable the other controls.
     */
    fun setOpenSaleEnabled(enabled: Boolean) {
        if (enabled) {
            viewable.setFieldEnabled(StockOrderFieldType.SHORT_SELL_COVER, false)
            viewable.setFieldEnabled(StockOrderFieldType.TRANSFER_SALE, false)
            viewable.showDescription(tradeUserProperty.selectedTrader.hasOpenSaleWarning)
            form.setOpenSale(true)
        } else {
            viewable.hideProgress()
            form.setOpenSale(false)
        }
    }

    /**
     * Enabling sets the transfer sale flag and disables the OPEN_SALE and TRANSFER_SALE controls.
     * Disabling only clears the flag.
     */
    fun setTransferSaleEnabled(enabled: Boolean) {
        if (enabled) {
            viewable.setFieldEnabled(StockOrderFieldType.OPEN_SALE, false)
            viewable.setFieldEnabled(StockOrderFieldType.TRANSFER_SALE, false)
            form.setTransferSale(true)
        } else {
            form.setTransferSale(false)
        }
    }

    /**
     * Enabling sets the discharge open sale flag and disables the OPEN_SALE and SHORT_SELL_COVER
     * controls. Disabling only clears the flag.
     */
    fun setShortSellCoverEnabled(enabled: Boolean) {
        if (enabled) {
            viewable.setFieldEnabled(StockOrderFieldType.OPEN_SALE, false)
            viewable.setFieldEnabled(StockOrderFieldType.SHORT_SELL_COVER, false)
            form.setDischargeOpenSale(true)
        } else {
            form.setDischargeOpenSale(false)
        }
    }

    /**
     * Hands the view the presenter helper's orderStopTypes together with the current selection, so
     * the picker can mark it.
     */
    fun showOrderTypes() {
        val orderTypeList = stockOrderRxAdapter.stockOrderHelper.orderStopTypes
        val orderType = form.orderType
        viewable.showOrderTypes(orderTypeList, orderType)
    }

    /**
     * Hands the view the presenter helper's validity types together with the current selection.
     */
    fun showValidityTypes() {
        val typeList = stockOrderRxAdapter.stockOrderHelper.validityTypes
        val validityType = form.validity
        viewable.showValidityTypes(typeList, validityType)
    }

    fun onClose() {

    }

    /**
     * COST shows "-" for any order type whose id is not "LMT". For "LMT" it shows formattedValue
     * unless that is empty or parses to 0.0. The form check then starts with this type, so later
     * price changes in that subscription recompute cost.
     */
    fun onOrderTypeSelected(orderType: StockOrderType) {
        form.setOrderType(orderType)
        viewable.showFieldError(StockOrderFieldType.ORDER_TYPE, orderType.name)
        if (orderType.id != "LMT") {
            viewable.showFieldError(StockOrderFieldType.COST, "-")
        } else {
            val display = form.formattedValue
            viewable.showFieldError(StockOrderFieldType.COST,
                    if (display.isEmpty() || PriceFormatter.toDouble(display) == 0.0) null else display)
        }
        checkForm(orderType)
    }

    /**
     * Unlike the other handlers, cost here is shown without the empty or zero filter.
     */
    fun onPriceSelected(tradePrice: TradePrice) {
        form.setPrice(tradePrice)
        viewable.showFieldError(StockOrderFieldType.PRICE, tradePrice.display)
        viewable.showFieldError(StockOrderFieldType.COST, form.formattedValue)
        checkForm(null)
    }

    /**
     * Takes the user-picked path, so the previous symbol's state is reset.
     */
    fun onSymbolSelected(symbol: Symbol) {
        loadSymbol(symbol, false)
    }

    /**
     * Stores the validity, shows its name, and starts a new form check.
     */
    fun onValiditySelected(validityType: StockValidityType) {
        form.setValidity(validityType)
        viewable.showFieldError(StockOrderFieldType.VALIDITY_TYPE, validityType.name)
        checkForm(null)
    }


    /**
     * Chooses the title first: a CHAIN request takes precedence over the symbol type. Then it
     * registers one visibility rule for each of seven elements, each conditioned on ELEMENT_STOCK
     * through Validators.isEmpty(). The form itself decides how a rule acts.
     */
    fun initForm() {
        if (parameters.requestType == OrderKind.CHAIN) {
            viewable.showTitle("Zincir Emir")
        } else {
            if (parameters.symbolType == StockOrderSymbolType.WARRANT) {
                viewable.showTitle("Varant Al-Sat")
            } else {
                viewable.showTitle("Hisse Al/Sat")
            }
        }
        val form = stockOrderRxAdapter.form
        //VISIBILITY RULE
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_VALIDITY")
                .submit()
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_ORDER_TYPE")
                .submit()
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_PRICE")
                .submit()
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_OPEN_SALE")
                .submit()
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_AMOUNT")
                .submit()
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_TRANSFER_SALE")
                .submit()
        form.visibilityRule()
                .addCondition("ELEMENT_STOCK", Validators.isEmpty())
                .setValue("ELEMENT_DISCHARGE_OPEN_SALE")
                .submit()

        //TYPES
        form.setOrderType(form.resolveOrderType())
        // Defaults come from the form's resolve methods. Later picks replace them through the
        // onXSelected handlers.
        form.setValidity(form.resolveValidityType())

        //AMOUNT
        val amount: Int = parameters.amount ?: form.amountValue
        // A preset parameters.amount wins over the form's default amountValue.
        form.setAmount(amount)

        //CHAIN
        if (parameters.dailyOrder != null) {
            // For a chain order, the daily order is stored as chain references. A disable rule on
            // ELEMENT_TRANSFER_SALE is tied to ELEMENT_REFNO being non-empty.
            form.setChainReferences(parameters.dailyOrder)
            form.disableRule()
                    .addCondition("ELEMENT_REFNO", Validators.isNotEmpty())
                    .setValue("ELEMENT_TRANSFER_SALE")
                    .submit()
        }
        // Initial control states: only the symbol control is ENABLED. The others start DISABLED,
        // and the three sale options start GONE until state changes from checkForm arrive.
        viewable.showFieldValue(StockOrderFieldType.SYMBOL_DISPLAY, ControlState.ENABLED)
        viewable.showFieldValue(StockOrderFieldType.PRICE, ControlState.DISABLED)
        viewable.showFieldValue(StockOrderFieldType.AMOUNT, ControlState.DISABLED)
        viewable.showFieldValue(StockOrderFieldType.ORDER_TYPE, ControlState.DISABLED)
        viewable.showFieldValue(StockOrderFieldType.VALIDITY_TYPE, ControlState.DISABLED)
        viewable.showFieldValue(StockOrderFieldType.COST, ControlState.DISABLED)

        viewable.showFieldValue(StockOrderFieldType.OPEN_SALE, ControlState.GONE)
        viewable.showFieldValue(StockOrderFieldType.SHORT_SELL_COVER, ControlState.GONE)
        viewable.showFieldValue(StockOrderFieldType.TRANSFER_SALE, ControlState.GONE)

        viewable.showFieldDetail(StockOrderFieldType.SYMBOL_DISPLAY, null)
            //display amount
        val d = form.amount.toString()
        viewable.showFieldError(StockOrderFieldType.AMOUNT, if (StringUtils.isEmpty(d)) null else d)
        //display cost
        val d2= form.formattedValue

        // Cost text is cleared when it is empty or parses to 0.0, matching the filter in
        // onOrderTypeSelected.
        viewable.showFieldError(StockOrderFieldType.COST,
                if (StringUtils.isEmpty(d2) || PriceFormatter.toDouble(d2) == 0.0) null else d2)

        //display order types
        viewable.showFieldError(StockOrderFieldType.ORDER_TYPE, form.orderType.name)
        //display validity types
        viewable.showFieldError(StockOrderFieldType.VALIDITY_TYPE, form.validity.name)

            //display price
        viewable.showFieldError(StockOrderFieldType.PRICE,
            if (form.price == null) null else form.price!!.display)

        // parameters.symbol is read into a local val because a mutable property cannot be
        // smart-cast. The preset path passes requestPrices true, so a preset price is applied.
        if (parameters.symbol != null) {
            val symbol = parameters.symbol
            if (symbol != null) {
                loadSymbol(symbol, true)
            }
        } else {
            // Without a preset symbol, only the form check starts. The symbol path starts it
            // itself once loading ends.
            checkForm(null)
        }

    }


    /**
     * Builds the summary without any validation. The "Tutar" entry is formattedValue for an "LMT"
     * order type and "-" otherwise. The map is turned into key/value pairs in its iteration order.
     */
    fun showApproveForm(buySellType: OrderType) {
        val map = form.buildSummary(buySellType)
        if (form.orderType?.id == "LMT") {
            map["Tutar"] = form.getFormattedValue()
        } else {
            map["Tutar"] = "-"
        }
        viewable.showSymbolTypes(buySellType, map.map { it.key to it.value })
    }

    @SuppressLint("CheckResult")
    fun requestSummary(buySellType: OrderType) {
        viewable.clearErrors()
        val stream = stockOrderRxAdapter.createOrderStream(buySellType)
        RxSubscribe.bindSingle(stream).subscribe({ message ->
            viewable.resetForm()
            viewable.showMessage(message)
        }, { throwable ->
            viewable.resetForm()
            viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
        })
    }

    /**
     * Validates first and picks one of three outcomes. Success with no warnings shows the summary.
     * Success with warnings shows those warnings for the buy/sell type. Failure shows the fail
     * messages.
     */
    @SuppressLint("CheckResult")
    fun requestApproveForm(buySellType: OrderType) {
        viewable.clearErrors()
        RxSubscribe.bindSingle(stockOrderRxAdapter.createValidationStream(buySellType))
                .subscribe({ resultCache ->
                    viewable.resetForm()
                    // The summary is only built when validation passed and there are no warnings.
                    if (resultCache.isSuccess && resultCache.warningMessages.isEmpty()) {
                        val map = form.buildSummary(buySellType)
                        if (form.orderType?.id == "LMT") {
                            map["Tutar"] = form.getFormattedValue()
                        } else {
                            map["Tutar"] = "-"
                            // For an order other than a limit order the price line shows the
                            // order type name, not a number.
                            map["Fiyat"] = form.orderType.name
                        }
                        viewable.showSymbolTypes(buySellType, map.map { it.key to it.value })
                    } else if (resultCache.isSuccess) {
                        viewable.showWarningsForType(buySellType, resultCache.warningMessages)
                    } else {
                        viewable.showWarnings(buySellType, resultCache.failMessages)
                    }

                }, { throwable ->
                    viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
                })
    }

    /**
     * Null or non-integer text becomes 0: "" gives 0, "12a" gives 0 and "40" gives 40. Cost then
     * shows "-" unless the current order type id is "LMT". In that case formattedValue is shown
     * unless it is empty or parses to 0.0.
     */
    fun onAmountChanged(newValue: CharSequence?) {
        val amount: Int = newValue?.toString()?.toIntOrNull() ?: 0
        form.setAmount(amount)
        if (form.orderType.id != "LMT") {
            viewable.showFieldError(StockOrderFieldType.COST, "-")
        } else {
            val display = form.formattedValue
            viewable.showFieldError(StockOrderFieldType.COST,
                    if (display.isEmpty()) null else if (PriceFormatter.toDouble(display) == 0.0) null else display)
        }
    }

    /**
     * Combines the symbol/detail pair and the limit pair into one result for Single.zip. The limit
     * pair's first and second values become maxAmountToBuy and maxAmountToSell.
     */
    class SymbolResultZipper : BiFunction<Pair<Symbol, TradeStockDetail>, Pair<String, String>, SymbolRequestResult> {
        override fun apply(ralriRaPair: Pair<Symbol, TradeStockDetail>, limitPair: Pair<String, String>): SymbolRequestResult {
            return SymbolRequestResult(ralriRaPair.first, ralriRaPair.second,
                    limitPair.first, limitPair.second)
        }
    }

    /**
     * Only tradeStockDetail is public; the symbol and the two limit strings are private to the
     * class.
     */
    data class SymbolRequestResult(private val symbol: Symbol, val tradeStockDetail: TradeStockDetail, private val maxAmountToBuy: String, private val maxAmountToSell: String)
}
