/*
 * Wraps a callback-based order presenter and a contract presenter in RxJava streams. Each create
 * method stores its emitter in a field and then starts the matching presenter call. Two listener
 * objects later push results into whichever emitters are stored. Each field holds one emitter at a
 * time, so a new subscription of the same kind replaces the earlier one. Disposal clears the field
 * for every stream except the symbol stream. Both presenters are created lazily on first use.
 */
package viop.order

import androidx.lifecycle.LifecycleOwner
import app.base.AppException
import app.base.InvalidInputException
import app.base.ResultCodeException
import app.base.TradeRejectedException
import app.form.FormElement
import app.network.RequestError
import app.order.OrderScreenListener
import app.order.StockOrderPresenter
import app.trade.request4.ViopNewOrderRequest
import app.trade.stockmodify.ViopOrderRequestBuilder
import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult
import app.trademenu.ValidationMessageResolver
import app.util.nullIfEmpty
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.OrderType
import trade.TradeContractPresenter
import trade.TradeContractView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class ViopTradeViewModel(
    private val tradeWarningMap: ValidationMessageResolver,
    private val lifecycleOwner: LifecycleOwner,
) {

    /**
     * The initializer reads orderCallback, which is declared further down. Access is safe only
     * after construction finishes, as it is from subscriptions and getters.
     */
    private val viopOrderHelper by lazy {
        StockOrderPresenter.create(
            ViopOrderPanelFactory(viopOrderCallback = orderCallback),
        )
    }

    /**
     * Like viopOrderHelper, this reads a callback declared later, so it must not be touched during
     * construction.
     */
    private val tradeContractDetailHelper by lazy {
        TradeContractPresenter.create(
            lifecycleOwner,
            contractDetailCallback
        )
    }

    /**
     * Set when a validation Single is subscribed and cleared on dispose. showOrderGroups and
     * showOrderIds complete it.
     */
    private var validationEmitter: SingleEmitter<TradeValidationResult>? = null

    /**
     * showOrderRemoved completes it. showOrderUpdate, showOrderChanged, showOrdersCleared and
     * showOrdersLoaded fail it.
     */
    private var orderEmitter: SingleEmitter<String>? = null

    /**
     * Receives one TradeFormResult per reported element from showValidationResult. Nothing in this
     * class completes it.
     */
    private var formEmitter: ObservableEmitter<TradeFormResult>? = null

    /**
     * Set by createSymbolObservable and never cleared, so it keeps the last subscriber's emitter.
     */
    private var symbolEmitter: SingleEmitter<Symbol>? = null

    private var contractDetailEmitter: ObservableEmitter<TradeContractDetail>? = null

    /**
     * showContract completes it. showError or a null detail fails it. updateContract never touches
     * it.
     */
    private var contractDetailSingle: SingleEmitter<TradeContractDetail>? = null

    fun createOrderObservable(buySellType: OrderType): Single<String> {
        return Single.create<String> { emitter ->
            orderEmitter = emitter
            // Only BUY and SELL start a request. For any other side the emitter is stored but no
            // presenter call is made.
            when (buySellType) {
                OrderType.BUY -> viopOrderHelper.buy()
                OrderType.SELL -> viopOrderHelper.sell()
                else -> Unit
            }
        }.doOnDispose {
            // Clearing the field on dispose keeps later callbacks from reaching a disposed
            // emitter.
            orderEmitter = null
        }
    }

    fun createFormObservable(): Observable<TradeFormResult> {
        return Observable.create<TradeFormResult> { emitter ->
            formEmitter = emitter
            // Results come back through showValidationResult as onNext events.
            viopOrderHelper.check()
        }.doOnDispose {
            formEmitter = null
        }
    }

    fun createValidationObservable(
        buySellType: OrderType
    ): Single<TradeValidationResult> {
        return Single.create<TradeValidationResult> { emitter ->
            validationEmitter = emitter
            // The outcome returns through showOrderGroups for a failure or showOrderIds for a
            // success.
            viopOrderHelper.validate(buySellType)
        }.doOnDispose {
            validationEmitter = null
        }
    }

    fun createSymbolObservable(symbol: Symbol): Single<Symbol> {
        return Single.create<Symbol> { emitter ->
            symbolEmitter = emitter
            // The symbol or an error comes back through showSymbol. This stream has no doOnDispose
            // step.
            viopOrderHelper.selectSymbol(symbol)
        }
    }

    fun createContractDetailObservable(symbol: Symbol): Single<TradeContractDetail> {
        return Single.create<TradeContractDetail> { emitter ->
            contractDetailSingle = emitter
            // setSymbol runs before reload within the same subscription. The result arrives
            // through showContract or showError.
            tradeContractDetailHelper.setSymbol(symbol)
            tradeContractDetailHelper.reload()
        }.doOnDispose {
            contractDetailSingle = null
        }
    }

    fun getConditionTypes(): List<ViopConditionType> {
        return viopOrderHelper.getConditionTypes()
    }

    /**
     * Reading this property creates the order presenter if it does not exist yet.
     */
    val orderForm: ViopOrderRequestBuilder
        get() = viopOrderHelper.orderRequest

    fun getOrderTypes(): List<ViopOrderType> {
        return viopOrderHelper.getOrderTypes()
    }

    fun getPriceTypes(): List<ViopPriceType> {
        return viopOrderHelper.getPriceTypes()
    }

    fun getValidityTypes(): List<ViopValidityType> {
        return viopOrderHelper.getValidityTypes()
    }

    /**
     * Forwards contract presenter results to the two contract detail emitters. showLoading is
     * ignored.
     */
    private val contractDetailCallback = object : TradeContractView {

        override fun showLoading() = Unit

        override fun showError(error: RequestError?) {
            // Both emitters get a ResultCodeException wrapping the same RequestError, which may be
            // null.
            contractDetailEmitter?.onError(ResultCodeException(error))
            contractDetailSingle?.onError(ResultCodeException(error))
        }

        override fun showContract(detail: TradeContractDetail?) {
            // A null detail counts as a failure, so subscribers get an AppException with a fixed
            // message instead of a value.
            if (detail != null) {
                contractDetailEmitter?.onNext(detail)
                contractDetailSingle?.onSuccess(detail)
            } else {
                contractDetailEmitter?.onError(AppException("VİOP bilgisi alınamadı."))
                contractDetailSingle?.onError(AppException("VİOP bilgisi alınamadı."))
            }
        }

        // Updates reach only the Observable emitter, so a contract Single that has already
        // succeeded is not signalled again.
        override fun updateContract(detail: TradeContractDetail?) {
            if (detail != null) {
                contractDetailEmitter?.onNext(detail)
            } else {
                contractDetailEmitter?.onError(AppException("VİOP bilgisi alınamadı."))
            }
        }
    }

    /**
     * Translates order presenter callbacks into emitter calls. Every call uses a safe call, so a
     * callback with no stored emitter is dropped.
     */
    private val orderCallback = object : OrderScreenListener {

        override fun showLoading() = Unit

        override fun showSymbol(symbol: Symbol?) {
            if (symbol != null) {
                symbolEmitter?.onSuccess(symbol)
            } else {
                symbolEmitter?.onError(AppException("VİOP bilgisi alınamadı."))
            }
        }

        override fun showOrderRemoved(request: ViopNewOrderRequest?, message: String?) {
            // When message.nullIfEmpty() yields null, a fixed confirmation text is emitted
            // instead.
            orderEmitter?.onSuccess(
                message.nullIfEmpty() ?: "Emir iletildi."
            )
        }

        // The cleared and loaded callbacks both fail the order Single with the same
        // TradeRejectedException.
        override fun showOrdersCleared() {
            orderEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun showOrdersLoaded() {
            orderEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun showOrderGroups(
            buySellType: OrderType?,
            warnings: List<String>?,
            failMessages: List<String>?
        ) {
            // Builds a failure result. A null side becomes OrderType.OTHER, each code is resolved
            // through tradeWarningMap, and null lists become empty. For example, failMessages [a,
            // b] gives two resolved messages in the same order.
            validationEmitter?.onSuccess(
                TradeValidationResult(
                    isSuccess = false,
                    buySellType = buySellType ?: OrderType.OTHER,
                    warningMessages = warnings?.map { tradeWarningMap.resolveMessage(it) } ?: arrayListOf(),
                    failMessages = failMessages?.map { tradeWarningMap.resolveMessage(it) } ?: arrayListOf()
                )
            )
        }

        override fun showOrderIds(
            buySellType: OrderType?,
            warnings: List<String>?,
        ) {
            // Builds a success result. Warnings are resolved the same way, and failMessages is
            // always empty.
            validationEmitter?.onSuccess(
                TradeValidationResult(
                    isSuccess = true,
                    buySellType = buySellType ?: OrderType.OTHER,
                    warningMessages = warnings?.map { tradeWarningMap.resolveMessage(it) } ?: arrayListOf(),
                    failMessages = arrayListOf()
                )
            )
        }

        override fun showOrderUpdate(error: RequestError?) {
            orderEmitter?.onError(ResultCodeException(error))
        }

        override fun showOrderChanged(request: ViopNewOrderRequest?, code: String?, message: String?) {
            // Only the code InvalidSessionID produces an InvalidInputException, using message or a
            // fixed session-ended text when message is null. Any other code produces an
            // AppException with message or an empty string.
            if ("InvalidSessionID" == code) {
                orderEmitter?.onError(
                    InvalidInputException(
                        message ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."
                    )
                )
            } else {
                orderEmitter?.onError(
                    AppException(message.orEmpty())
                )
            }
        }

        override fun showValidationResult(
            element: FormElement?,
            valueChanged: Boolean,
            stateChanged: Boolean
        ) {
            // Null elements are skipped. Otherwise the element and its two change flags are
            // emitted on the form stream.
            if (element != null) {
                formEmitter?.onNext(
                    TradeFormResult(
                        formElement = element,
                        isValueChanged = valueChanged,
                        isStateChanged = stateChanged
                    )
                )
            }
        }

        override fun showSymbolNotFound() {
            // ignore
        }
    }
}
