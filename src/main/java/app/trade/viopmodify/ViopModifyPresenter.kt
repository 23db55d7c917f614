/*
 * Wraps two callback-driven presenters, a ViopOrderPresenter and a TradeContractPresenter, as
 * RxJava streams for editing an existing daily VİOP order. Each public stream stores its emitter
 * in a field and then triggers a call on sessionService. The matching callback in sessionCallback
 * or contractCallback completes that emitter, and doFinally clears the field. Contract details
 * take two steps: selectOrder leads to showSymbol, which hands the symbol to orderService and
 * reloads it, and the contract then arrives through contractCallback. Each stream has a single
 * emitter field, so only one subscriber per stream is tracked.
 */
package app.trade.viopmodify

import androidx.lifecycle.LifecycleOwner
import app.base.AppException
import app.base.InvalidInputException
import app.base.ResultCodeException
import app.base.TradeRejectedException
import app.form.FormElement
import app.network.RequestError
import app.order.ViopOrderPresenter
import app.order.ViopOrderView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single as RxSingle
import io.reactivex.SingleEmitter
import app.trade.request4.ViopModifyType
import app.trade.request4.ViopOrderModifyRequest
import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult
import app.trademenu.ValidationMessageResolver
import app.util.StringUtils
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import trade.TradeContractPresenter
import trade.TradeContractView

class ViopModifyPresenter(
        private val viopDailyOrder: ViopDailyOrder?,
        private val viopModifyType: ViopModifyType,
        private val tradeWarningMap: ValidationMessageResolver,
        private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Each emitter field is non-null only while its stream is subscribed and unfinished; callbacks
     * use safe calls, so results arriving with no subscriber are dropped.
     */
    private var validationObserver: SingleEmitter<TradeValidationResult>? = null
    private var orderObserver: SingleEmitter<String>? = null
    private var detailObserver: SingleEmitter<TradeContractDetail>? = null

    private var formEmitter: ObservableEmitter<TradeFormResult>? = null

    /**
     * Completes detailObserver; showContract and updateContract act alike, so whichever arrives
     * first settles the Single and later calls have no effect on it.
     */
    private val contractCallback = object : TradeContractView {

        override fun showLoading() {}

        override fun showContract(viopContract: TradeContractDetail?) {
            if (viopContract != null) {
                detailObserver?.onSuccess(viopContract)
            } else {
                detailObserver?.onError(AppException("VİOP bilgisi alınamadı."))
            }
        }

        override fun updateContract(contract: TradeContractDetail?) {
            if (contract != null) {
                detailObserver?.onSuccess(contract)
            } else {
                detailObserver?.onError(AppException("VİOP bilgisi alınamadı."))
            }
        }

        override fun showError(error: RequestError) {
            detailObserver?.onError(ResultCodeException(error))
        }
    }

    private val sessionCallback = object : ViopOrderView {

        override fun showOrderIds(orderIds: List<String>?) {
            // The field is read into a local so it is checked once; the result counts as valid,
            // each id is resolved into a message listed as an error, and there are no warnings.
            val emitter = validationObserver

            emitter?.let {
                val acc = viopDailyOrder?.buySellType ?: OrderType.EMPTY

                val errors = if (orderIds != null)
                    ArrayList(orderIds.map { tradeWarningMap.resolveMessage(it) })
                else ArrayList<String>()

                val warnings = ArrayList<String>()

                emitter.onSuccess(TradeValidationResult(true, acc, errors, warnings))
            }
        }

        // This is the invalid outcome: keys become errors and groups become warnings, each
        // resolved through tradeWarningMap, and a null list gives an empty one.
        override fun showOrderGroups(keys: List<String>?, groups: List<String>?) {
            val emitter = validationObserver

            emitter?.let {
                val acc = viopDailyOrder?.buySellType ?: OrderType.EMPTY

                val errors = if (keys != null)
                    ArrayList(keys.map { tradeWarningMap.resolveMessage(it) })
                else ArrayList<String>()

                val warnings = if (groups != null)
                    ArrayList(groups.map { tradeWarningMap.resolveMessage(it) })
                else ArrayList<String>()

                emitter.onSuccess(TradeValidationResult(false, acc, errors, warnings))
            }
        }

        override fun showLoading() {}

        // Null elements are skipped; every other result is pushed as a new item, since the form
        // stream stays open for repeated checks.
        override fun showValidationResult(element: FormElement?, state: Boolean, isValid: Boolean) {
            if (element != null) {
                formEmitter?.onNext(TradeFormResult(element, state, isValid))
            }
        }

        // Second step of contractDetails: the symbol goes to orderService, whose reload answers
        // through contractCallback; a null symbol fails the detail stream instead.
        override fun showSymbol(symbol: Symbol?) {
            if (symbol != null) {
                orderService.setSymbol(symbol)
                orderService.reload()
            } else {
                detailObserver?.onError(AppException("VİOP bilgisi alınamadı."))
            }
        }

        override fun showSymbolNotFound() {}

        // Both this and showOrdersLoaded fail the order stream with the same
        // TradeRejectedException.
        override fun showOrdersCleared() {
            orderObserver?.onError(
                    TradeRejectedException("Kullanıcı bilgisi alınamadı.")
            )
        }

        override fun showOrdersLoaded() {
            orderObserver?.onError(
                    TradeRejectedException("Kullanıcı bilgisi alınamadı.")
            )
        }

        override fun showOrderChanged(orderRequest: ViopOrderModifyRequest?, code: String?, message: String?) {
            // An expired session is reported with its own exception type
            if ("InvalidSessionID" == code) {
                // A null message falls back to the fixed re-login text; with any other code the
                // error is a plain AppException carrying the message.
                val msg = if (message == null) "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız." else message

                orderObserver?.onError(InvalidInputException(msg))
            } else {
                orderObserver?.onError(AppException(if (message == null) "" else message))
            }
        }

        override fun showOrderUpdate(error: RequestError) {
            orderObserver?.onError(ResultCodeException(error))
        }

        override fun showOrderRemoved(request: ViopOrderModifyRequest?, code: String?) {
            val emitter = orderObserver

            // The only success path of orderResults: the text derived from code, or the fixed
            // confirmation text when that yields null.
            emitter?.let { emitter.onSuccess(StringUtils.messageOrNull(code) ?: "Emir düzenlendi.") }
        }
    }

    /**
     * Created on first use; both services are lazy, and sessionCallback reaches orderService only
     * when showSymbol runs.
     */
    private val sessionService by lazy { ViopOrderPresenter.create(sessionCallback, viopModifyType) }

    private val orderService by lazy { TradeContractPresenter.create(lifecycleOwner, contractCallback) }

    fun validationResults(): RxSingle<TradeValidationResult> {
        // The emitter is stored before validate runs, so a callback fired during the call still
        // finds it; a second subscription before this one ends overwrites the field.
        return RxSingle.create<TradeValidationResult> {
            validationObserver = it
            sessionService.validate()
        }.doFinally { validationObserver = null }
    }

    /**
     * Submits the change through buy; it succeeds only via showOrderRemoved, and the other order
     * callbacks fail it.
     */
    fun orderResults(): RxSingle<String> {
        return RxSingle.create<String> {
            orderObserver = it
            sessionService.buy()
        }.doFinally { orderObserver = null }
    }

    /**
     * Resolves to the contract detail for viopDailyOrder by way of selectOrder, showSymbol and the
     * orderService reload.
     */
    fun contractDetails(): RxSingle<TradeContractDetail> {
        return RxSingle.create<TradeContractDetail> {
            detailObserver = it
            // Like the other streams, this emitter is cleared once the Single finishes, so a later
            // showError or showSymbol(null) no longer reaches it.
            sessionService.selectOrder(viopDailyOrder)
        }.doFinally { detailObserver = null }
    }

    /**
     * Read from sessionService on each access, so it reflects that presenter's current state and
     * creates it on first use.
     */
    val form get() = sessionService.orderRequest

    val orderTypeList get() = sessionService.orderTypes

    val priceTypeList get() = sessionService.priceTypes

    val validityTypeList: List<ViopValidityType>
        get() = sessionService.validityTypes

    /**
     * Unlike the Singles, this emits one TradeFormResult per showValidationResult call until
     * disposed; check starts the checks.
     */
    fun formResults(): Observable<TradeFormResult> {
        return Observable.create<TradeFormResult> {
            formEmitter = it
            sessionService.check()
        }.doFinally { formEmitter = null }
    }

}
