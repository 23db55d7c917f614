/*
 * Runs the order-modification screen, with StockOrderPresenter's stock feed as the shared state
 * for every step. bindOrderForm loads the existing order into that feed, locks the fields, and
 * subscribes to form-element changes and stock detail. User edits to price, amount and validity
 * write into the same feed and redraw the shown values and cost. loadPendingStatus validates the
 * order; a clean success builds confirmation rows through submitApproveItems, and approve then
 * sends the order and shows the response message.
 */
package app.stock.modify

import android.annotation.SuppressLint

import logging.Logger

import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder

import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult

import app.base.ErrorMessages
import app.base.OfflineException

import app.galvono.SeldaLixPresenter2

import app.trade.request4.OrderModifyType

import app.util.disposeSafely
import app.util.toDisplayValue
import app.util.withSchedulers
import app.util.withSingleSchedulers

import trade.stockform.StockOrderFieldType

import io.reactivex.Single
import io.reactivex.disposables.Disposable


class ModifyOrderPresenter(
    private val stockModifyRequestType: OrderModifyType,
    private val stockDailyOrder: StockDailyOrder,
    private val rxAdapter: StockOrderPresenter,
    private val viewable: TradeView,
    private val seldaLixRxAdapter: SeldaLixPresenter2) {

    /**
     * Set by observeFormElements, and each call replaces the reference it holds.
     */
    private var disposable: Disposable? = null

    private fun updateSeldaLix(stockDetail: TradeStockDetail?) {
        // A null detail leaves the depth presenter's symbol as it was.
        stockDetail?.let(seldaLixRxAdapter::setSymbol)
    }

    private fun observeFormElements() {
        // Errors are passed to ignoreError, and an Rx error ends the stream, so later form changes
        // are no longer forwarded after one.
        disposable = rxAdapter.observeForm()

                .withSchedulers()
                .subscribe({ this.handleFormElementChange(it) },
                        { this.ignoreError(it) })
    }

    private fun handleFormElementChange(tradeFormResult: TradeFormResult) {
        // Only results flagged as state changes reach the view. For example, a new state on
        // ELEMENT_PRICE becomes the PRICE field's control state, while keys outside the four
        // listed are dropped.
        if (tradeFormResult.isStateChanged) {
            when (tradeFormResult.formElement.key) {
                "ELEMENT_PRICE" -> viewable.showOrderResult(StockOrderFieldType.PRICE, tradeFormResult.formElement.state)
                "ELEMENT_AMOUNT" -> viewable.showOrderResult(StockOrderFieldType.AMOUNT, tradeFormResult.formElement.state)
                "ELEMENT_ORDER_TYPE" -> viewable.showOrderResult(StockOrderFieldType.ORDER_TYPE, tradeFormResult.formElement.state)
                "ELEMENT_VALIDITY" -> viewable.showOrderResult(StockOrderFieldType.VALIDITY_TYPE, tradeFormResult.formElement.state)
            }
        }
    }

    private fun ignoreError(throwable: Throwable) {
        //ignored
    }

    private fun onMessage(rspMessage: String) {
        viewable.hideLoading()
        viewable.showMessage(rspMessage)
    }

    private fun onCancelError(throwable: Throwable) {
        viewable.hideLoading()
        viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
    }

    private fun onValidationResult(it: TradeValidationResult) {
        // There are three outcomes: success with no warnings goes straight to the confirmation
        // rows, success with warnings shows them instead, and failure shows failMessages.
        if (it.isSuccess && it.warningMessages.isEmpty()) {
            submitApproveItems()
        } else if (it.isSuccess) {
            viewable.showTradeIssues(it.warningMessages)
        } else {
            viewable.showValidationErrors(it.failMessages)
        }
    }

    private fun ignoreLoadError(throwable: Throwable) {
        //ignored
    }

    private fun loadPriceList(): Pair<MutableList<TradePrice>, TradePrice?> {
        // A missing detail and a missing price list both throw OfflineException. Because this runs
        // inside Single.fromCallable, the exception reaches onPriceListError. The current price
        // may be null.
        val detail = rxAdapter.getStockFeed().stockDetail ?: throw OfflineException("Seçili sembol bulunamadı.")
        val priceList = detail.priceList ?: throw OfflineException("Seçili sembol bulunamadı.")
        val price = rxAdapter.getStockFeed().price

        return priceList to price
    }

    private fun onPriceListLoaded(it: Pair<MutableList<TradePrice>, TradePrice?>) {
        viewable.showPrices(it.first, it.second)
    }

    private fun onPriceListError(throwable: Throwable) {
        viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
    }

    private fun onStockDetailSelected(stockDetail: TradeStockDetail) {
        // The detail is stored in the feed before it is shown, so later feed reads use it. The
        // hideLoading at the end closes the loading started in bindOrderForm.
        rxAdapter.getStockFeed().setStockDetail(stockDetail)
        viewable.showStockDetail(stockDetail)
        updateSeldaLix(stockDetail)
        viewable.hideLoading()
    }

    private fun onStockDetailError(throwable: Throwable) {

        viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
        viewable.hideLoading()
    }

    fun dispose() {
        // Only the field disposable is released; it holds the form subscription, and the other
        // subscriptions started in this class are not kept in it.
        disposable?.disposeSafely()
    }

    fun onPriceChanged(tradePrice: TradePrice) {
        // The price is written into the feed first so that orderValueText already reflects it when
        // the cost text is redrawn.
        rxAdapter.getStockFeed().setPrice(tradePrice)
        viewable.showOrderFailure(StockOrderFieldType.PRICE, tradePrice.getDisplay())
        viewable.showOrderFailure(StockOrderFieldType.COST, rxAdapter.getStockFeed().orderValueText)
    }

    fun onValidityTypeChanged(validityType: StockValidityType) {
        rxAdapter.getStockFeed().setValidityType(validityType)
        // The enum name is shown as is here, while bindOrderForm passes it through toDisplayValue.
        viewable.showOrderFailure(StockOrderFieldType.VALIDITY_TYPE, validityType.name)
    }

    fun submitApproveItems() {

        val approveItems = rxAdapter.getStockFeed().toDisplayMap()
        // Adds a Tutar row holding the order value text next to the feed's display entries.
        approveItems.put("Tutar", rxAdapter.getStockFeed().orderValueText)
        // Old price/amount rows are shown next to the new values instead of as separate rows
        viewable.showApproveItems(approveItems.map {

            Logger.debug("ApproveItems", "${it.key},${it.value},${rxAdapter.getStockFeed().price}")

            // Yeni Fiyat becomes a Fiyat row whose third value is the old price display, or null
            // when price equals oldPrice. The Eski rows map to null and are removed by
            // filterNotNull. Yeni Adet works the same way, comparing the ELEMENT_AMOUNT and
            // ELEMENT_OLD_AMOUNT values.
            return@map when {
                it.key == "Yeni Fiyat" -> if (rxAdapter.getStockFeed().price == rxAdapter.getStockFeed().oldPrice) ApproveItem("Fiyat", it.value, null) else ApproveItem("Fiyat", it.value, rxAdapter.getStockFeed().oldPrice.display)
                it.key == "Eski Fiyat" -> null
                it.key == "Yeni Adet" -> if (rxAdapter.getStockFeed().getElement("ELEMENT_AMOUNT").value == rxAdapter.getStockFeed().getElement("ELEMENT_OLD_AMOUNT").value) ApproveItem("Adet", it.value, null) else ApproveItem("Adet", it.value, rxAdapter.getStockFeed().getElement("ELEMENT_OLD_AMOUNT").value)
                it.key == "Eski Adet" -> null
                else -> ApproveItem(it.key, it.value, null)
            }
        }.filterNotNull())
    }


    @SuppressLint("CheckResult")
    fun approve() {
        // The loading shown here is hidden on both outcomes, by onMessage and by onCancelError.
        viewable.showLoading()
        rxAdapter.observeMessages()
                .withSingleSchedulers()
                .subscribe({ this.onMessage(it) }, { this.onCancelError(it) })
    }

    fun onAmountChanged(s: CharSequence?) {
        // Null, empty, non-numeric or out-of-Int-range text sets the amount to 0. For example,
        // "150" gives 150 and "12a" gives 0. The cost is then redrawn from the feed.
        rxAdapter.getStockFeed().setAmount(s?.toString()?.toIntOrNull() ?: 0)
        viewable.showOrderFailure(StockOrderFieldType.COST, rxAdapter.getStockFeed().orderValueText)
    }

    @SuppressLint("CheckResult")
    fun loadPendingStatus() {
        // Failures are ignored, so a failed validation call leaves the view unchanged.
        rxAdapter.observeValidation()
                .withSingleSchedulers()
                .subscribe({ this.onValidationResult(it) }, { this.ignoreLoadError(it) })
    }

    @SuppressLint("CheckResult")
    fun loadPriceListAsync() {
        // loadPriceList runs on the scheduler chosen by withSingleSchedulers, so the feed reads
        // happen there rather than on the caller's thread.
        Single.fromCallable { loadPriceList() }
                .withSingleSchedulers()
                .subscribe({ this.onPriceListLoaded(it) }, { this.onPriceListError(it) })
    }

    fun loadValidityTypes() {
        val validityTypes = rxAdapter.getValidityTypes()
        // The current validity from the feed is passed as the selected entry, and it may be null.
        val selected = rxAdapter.getStockFeed().validityType
        viewable.showValidityTypes(validityTypes, selected)
    }


    @SuppressLint("CheckResult")
    fun bindOrderForm() {
        viewable.showLoading()
        // Any other modify type falls to else and shows no title.
        when (stockModifyRequestType) {
            OrderModifyType.MOD_AMOUNT -> viewable.showWarning("ADET DÜZENLE")
            OrderModifyType.MOD_PRICE -> viewable.showWarning("FİYAT DÜZENLE")
            OrderModifyType.MOD_VALIDITY -> viewable.showWarning("GEÇERLİLİK DÜZENLE")
            OrderModifyType.DELETE -> viewable.showWarning("EMİR İPTAL")
            OrderModifyType.MOD_ALL -> viewable.showWarning("EMİR DÜZENLE")
            else -> {}
        }

        // This must run before the field texts below, because they read the order type, price,
        // cost and validity from the feed.
        rxAdapter.getStockFeed().loadOrder(stockDailyOrder)
        val disabled = ControlState.DISABLED
        val gone = ControlState.GONE

        // Every editable field starts disabled and the three sale options are hidden. Only the
        // four fields tracked by handleFormElementChange can later change state.
        viewable.showOrderResult(StockOrderFieldType.PRICE, disabled)
        viewable.showOrderResult(StockOrderFieldType.AMOUNT, disabled)
        viewable.showOrderResult(StockOrderFieldType.ORDER_TYPE, disabled)
        viewable.showOrderResult(StockOrderFieldType.VALIDITY_TYPE, disabled)
        viewable.showOrderResult(StockOrderFieldType.COST, disabled)
        viewable.showOrderResult(StockOrderFieldType.OPEN_SALE, gone)
        viewable.showOrderResult(StockOrderFieldType.SHORT_SELL_COVER, gone)
        viewable.showOrderResult(StockOrderFieldType.TRANSFER_SALE, gone)


        viewable.showOrderFailure(StockOrderFieldType.ORDER_TYPE, rxAdapter.getStockFeed().orderType?.name.toDisplayValue())
        viewable.showOrderFailure(StockOrderFieldType.PRICE, rxAdapter.getStockFeed().price.display)
        viewable.showOrderFailure(StockOrderFieldType.COST, rxAdapter.getStockFeed().orderValueText)
        // The amount comes from the order's remainingAmount rather than from the feed.
        viewable.showOrderFailure(StockOrderFieldType.AMOUNT, stockDailyOrder.remainingAmount.toString())
        viewable.showOrderFailure(StockOrderFieldType.VALIDITY_TYPE, rxAdapter.getStockFeed().validityType?.name.toDisplayValue())

        // Loading stays visible until onStockDetailSelected or onStockDetailError hides it.
        observeFormElements()
        rxAdapter.observeStockDetail()
                .withSingleSchedulers()
                .subscribe({ this.onStockDetailSelected(it) }, { this.onStockDetailError(it) })
    }

}
