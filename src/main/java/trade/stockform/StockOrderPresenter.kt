/*
 * Turns a callback-driven order helper and stock detail helper into RxJava streams. Each
 * create*Stream call stores its emitter on subscription and then triggers a helper. The helper
 * answers through callback or stockHelperCallback, and these forward the answer to whichever
 * emitter is stored at that moment. A new subscription overwrites the stored emitter, so only the
 * latest subscriber of each kind gets results. Both helpers are built lazily and then reused for
 * every later stream.
 */
package trade.stockform

import androidx.lifecycle.LifecycleOwner
import app.order.StockOrderCallback
import app.order.StockOrderScreen
import app.form.FormElement
import app.trade.stockmodify.StockOrderRequest
import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult
import app.trademenu.ValidationMessageResolver
import app.trade.request4.StockOrderRequest as OrderRequest
import app.trade.request4.OrderKind
import app.base.AppException
import app.base.InvalidInputException
import app.base.ResultCodeException
import app.base.TradeRejectedException
import app.network.RequestError
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.modulestrade.model.OrderType
import trade.TradeStockPresenter
import trade.TradeStockView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import logging.Logger
import app.util.StringUtils

class StockOrderPresenter(
    private val stockOrderRequestType: OrderKind,
    private val tradeWarningMap: ValidationMessageResolver,
    private val lifecycleOwner: LifecycleOwner
) {

    // Emitters of the currently subscribed streams; the helper callbacks forward their results here.
    private var emitterValidation: SingleEmitter<TradeValidationResult>? = null
    private var emitterOrder: SingleEmitter<String>? = null
    private var emitterForm: ObservableEmitter<TradeFormResult>? = null
    private var emitterSymbol: SingleEmitter<Symbol>? = null
    private var emitterStockDetail: ObservableEmitter<TradeStockDetail>? = null
    private var emitterStockDetailSingle: SingleEmitter<TradeStockDetail>? = null

    /**
     * Translates order helper events into emissions on the stored emitters. Each handler does
     * nothing while its emitter is null, so events that arrive with no matching subscriber are
     * dropped.
     */
    private val callback = object : StockOrderCallback() {

        override fun onOrderSent(orderRequest: OrderRequest?, message: String?) {
            emitterOrder?.let {
                // When StringUtils.messageOrNull yields null, a fixed confirmation text is used
                // instead, so the order Single always succeeds with a non-null string.
                val normalMessage = StringUtils.messageOrNull(message)
                it.onSuccess(normalMessage ?: "Emir iletildi.")
            }
        }

        override fun onRequestError(e: RequestError) {
            // The RequestError is wrapped in ResultCodeException so subscribers receive a
            // Throwable.
            emitterOrder?.onError(ResultCodeException(e))
        }

        override fun onUserInfoFailed() {
            emitterOrder?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun onSessionError(orderRequest: OrderRequest?, request: String?, message: String?) {
            // Putting the literal first means a null request never matches. Only the exact value
            // InvalidSessionID produces InvalidInputException, using a fixed text when message is
            // null. Any other value produces AppException, whose message is empty when none is
            // given.
            if ("InvalidSessionID" == request)
                emitterOrder?.onError(
                    InvalidInputException(
                        message ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."
                    )
                )
            else
                emitterOrder?.onError(AppException(message ?: ""))
        }

        override fun onUserInfoUnavailable() {
            emitterOrder?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun onSymbolChanged(symbol: Symbol?) {
            // A null symbol fails the symbol Single rather than leaving it pending.
            if (symbol != null)
                emitterSymbol?.onSuccess(symbol)
            else
                emitterSymbol?.onError(AppException("Hisse bilgisi alınamadı."))
        }

        override fun onFormElementChanged(
            form: FormElement?,
            value: String?,
            valueChanged: Boolean,
            stateChanged: Boolean
        ) {
            // Updates with a null element or a null value are dropped, so form subscribers only
            // ever see complete changes.
            if (form != null && value != null) {
                Logger.debug(
                    "StockForm",
                    "Element: ${form.key} - isStateChanged: $stateChanged - isValueChanged: $valueChanged - state: ${form.state}- value: ${form.value}- emitterForm: $emitterForm"
                )
                // Both flags are passed along so subscribers can tell value edits apart from state
                // changes.
                emitterForm?.onNext(TradeFormResult(form, valueChanged, stateChanged))
            }
        }

        // Clearing the form sends nothing to any stream.
        override fun onFormCleared() {

        }

        override fun onValidationSuccessful(
            buySellKey: OrderType?,
            positiveWarnings: List<String>?
        ) {
            // A pass always carries an empty negatives list. Each positive warning goes through
            // tradeWarningMap.resolveMessage, and a null side becomes OrderType.OTHER. For
            // example, a null key with warnings ["a"] gives TradeValidationResult(true, OTHER,
            // [resolved "a"], []).
            emitterValidation?.let {
                val positives: MutableList<String> = ArrayList()
                if (positiveWarnings != null) {
                    for (message in positiveWarnings) {
                        positives.add(tradeWarningMap.resolveMessage(message))
                    }
                }
                val negatives: MutableList<String> = ArrayList()
                it.onSuccess(TradeValidationResult(true, buySellKey ?: OrderType.OTHER, positives, negatives))
            }
        }

        // A failed validation is still delivered through onSuccess, with the flag set to false, so
        // the stream does not end in an error. Both warning lists are resolved the same way as on
        // success.
        override fun onValidationFailed(
            sideKey: OrderType?,
            positiveWarnings: List<String>?,
            negativeWarnings: List<String>?
        ) {
            emitterValidation?.let {
                val positives: MutableList<String> = ArrayList()
                if (positiveWarnings != null) {
                    for (message in positiveWarnings) {
                        positives.add(tradeWarningMap.resolveMessage(message))
                    }
                }
                val negatives: MutableList<String> = ArrayList()
                if (negativeWarnings != null) {
                    for (message in negativeWarnings) {
                        negatives.add(tradeWarningMap.resolveMessage(message))
                    }
                }
                it.onSuccess(TradeValidationResult(false, sideKey ?: OrderType.OTHER, positives, negatives))
            }
        }

        override fun onValidationCleared() {

        }
    }

    /**
     * Forwards stock detail results to both detail emitters. showDetail and updateDetail behave
     * the same, and a null detail becomes an AppException.
     */
    private val stockHelperCallback: TradeStockView = object : TradeStockView {

        override fun showLoading() {

        }

        override fun showDetail(data: TradeStockDetail?) {
            if (data != null) {
                emitterStockDetail?.onNext(data)
                // A Single takes only one result, so later detail updates reach only the
                // Observable emitter.
                emitterStockDetailSingle?.onSuccess(data)
            } else {
                emitterStockDetail?.onError(AppException("Hisse bilgisi alınamadı."))
                emitterStockDetailSingle?.onError(AppException("Hisse bilgisi alınamadı."))
            }
        }

        override fun updateDetail(data: TradeStockDetail?) {
            if (data != null) {
                emitterStockDetail?.onNext(data)
                emitterStockDetailSingle?.onSuccess(data)
            } else {
                emitterStockDetail?.onError(AppException("Hisse bilgisi alınamadı."))
                emitterStockDetailSingle?.onError(AppException("Hisse bilgisi alınamadı."))
            }
        }

        override fun showError(error: RequestError) {
            // The request error is wrapped in ResultCodeException for both emitters.
            emitterStockDetail?.onError(ResultCodeException(error))
            emitterStockDetailSingle?.onError(ResultCodeException(error))
        }
    }

    /**
     * Nothing is created at construction. The order helper is built on first access with the order
     * kind and callback, and the lifecycle owner is first used when the detail helper is built.
     */
    private val repositoryLazy = lazy { StockOrderScreen.create(stockOrderRequestType, callback) }
    private val stockHelperLazy = lazy { TradeStockPresenter.create(lifecycleOwner, stockHelperCallback) }

    /**
     * Reading form or stockOrderHelper creates the order helper if it does not exist yet.
     */
    val form: StockOrderRequest
        get() = requireStockOrderHelper().orderPresenter

    val stockOrderHelper: StockOrderScreen
        get() = requireStockOrderHelper()

    /**
     * Each subscription replaces emitterForm and asks the helper to check the order. The helper's
     * form callbacks then push TradeFormResult items until disposal clears the emitter.
     */
    fun createFormResultStream(): Observable<TradeFormResult> {
        return Observable
            .create<TradeFormResult> { emitter ->
                emitterForm = emitter
                requireStockOrderHelper().checkOrder()
            }
            .doOnDispose {
                emitterForm = null
            }
    }

    /**
     * The result comes back through onValidationSuccessful or onValidationFailed, and both of
     * these succeed the Single.
     */
    fun createValidationStream(orderType: OrderType): Single<TradeValidationResult> {
        return Single
            .create<TradeValidationResult> { emitter ->
                emitterValidation = emitter
                requireStockOrderHelper().validateOrder(orderType)
            }
            .doOnDispose {
                emitterValidation = null
            }
    }

    /**
     * The helper reports the selected symbol through onSymbolChanged, which either succeeds or
     * fails this Single.
     */
    fun createSymbolStream(symbol: Symbol): Single<Symbol> {
        return Single
            .create<Symbol> { emitter ->
                emitterSymbol = emitter
                requireStockOrderHelper().selectSymbol(symbol)
            }
    }

    fun createStockDetailStream(symbol: Symbol): Single<TradeStockDetail> {
        return Single
            .create<TradeStockDetail> { emitter ->
                emitterStockDetailSingle = emitter
                // The symbol is set before refresh so that the refreshed detail is for that
                // symbol. The answer arrives through stockHelperCallback.
                requireStockDetailHelper().setSymbol(symbol)
                requireStockDetailHelper().refresh()
            }
            .doOnDispose {
                emitterStockDetailSingle = null
            }
    }

    fun createOrderStream(orderType: OrderType): Single<String> {
        return Single
            .create<String> { emitter ->
                emitterOrder = emitter
                // Only BUY and SELL send an order. For any other type nothing is sent, and the
                // Single stays pending until it is disposed.
                if (orderType == OrderType.BUY) {
                    requireStockOrderHelper().buyOrder()
                } else if (orderType == OrderType.SELL) {
                    requireStockOrderHelper().sellOrder()
                }
            }
            .doOnDispose {
                emitterOrder = null
            }
    }

    private fun requireStockOrderHelper(): StockOrderScreen {
        return repositoryLazy.value
    }

    private fun requireStockDetailHelper(): TradeStockPresenter {
        return stockHelperLazy.value
    }
}
