/*
 * Turns the callback-driven daily-order screen and stock presenter into RxJava streams for
 * modifying an existing stock order. Each observe method stores its emitter in one of four
 * nullable fields and then starts work on the lazily created StockDailyOrderScreen. The screen and
 * TradeStockPresenter report back through the two listener objects, which forward each result to
 * whatever emitter is currently stored. A callback that arrives while its field is null is
 * dropped. A new subscription overwrites the previous emitter for that stream.
 */
package app.stock.modify

import androidx.lifecycle.LifecycleOwner
import app.base.AppException
import app.base.InvalidInputException
import app.base.ResultCodeException
import app.base.TradeRejectedException
import app.form.FormElement
import app.network.RequestError
import app.order.SellOrderListener
import app.order.StockDailyOrderScreen
import app.trade.request4.OrderModifyRequest
import app.trade.request4.OrderModifyType
import app.trade.stockmodify.StockModifyForm
import app.trademenu.TradeFormResult
import app.trademenu.TradeValidationResult
import app.trademenu.ValidationMessageResolver
import app.util.nullIfEmpty
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import trade.TradeStockPresenter
import trade.TradeStockView

class StockOrderPresenter(
        stockDailyOrder: StockDailyOrder?,
        stockModifyRequestType: OrderModifyType,
        tradeWarningMap: ValidationMessageResolver,
        lifecycleOwner: LifecycleOwner
) {

    private val dailyOrder: StockDailyOrder? = stockDailyOrder
    private val dailyModifyRequestType: OrderModifyType = stockModifyRequestType
    private val warningMap: ValidationMessageResolver = tradeWarningMap
    private val callOwner: LifecycleOwner = lifecycleOwner

    /**
     * One emitter per stream, set inside the matching create block before the screen is asked to
     * act, so callbacks that fire synchronously already find it; read by both listener objects.
     */
    private var detailEmitter: SingleEmitter<TradeStockDetail>? = null
    private var formEmitter: ObservableEmitter<TradeFormResult>? = null
    private var validationEmitter: SingleEmitter<TradeValidationResult>? = null
    private var messageEmitter: SingleEmitter<String>? = null


    /**
     * Lazy because modernOrderListener is declared below; the value is first read from an observe
     * or getter method after construction, when the listener field is already set.
     */
    private val dailyOrderManagerLazy = lazy {
        StockDailyOrderScreen.create(modernOrderListener, dailyOrder, dailyModifyRequestType)
    }
    /**
     * Created only once a symbol is resolved; its results come back through tradeViewListener.
     */
    private val orderManagerLazy = lazy {
        TradeStockPresenter.create(callOwner, tradeViewListener)
    }
    private val modernOrderListener = object : SellOrderListener {
        // A missing symbol takes the same path as a null selection and fails the stock detail
        // Single.
        override fun onSymbolNotFound() = onSymbolSelected(null)

        override fun onSymbolSelected(symbol: Symbol?) {
            if (symbol != null) {
                // Setting the symbol and then refreshing makes TradeStockPresenter call showDetail
                // or showError, which completes the detail Single begun in observeStockDetail.
                orderManagerLazy.value.setSymbol(symbol)
                orderManagerLazy.value.refresh()
            } else {
                detailEmitter?.onError(AppException("Hisse bilgisi alınamadı."))
            }
        }

        override fun onLoading() {
            //no-op
        }

        // Request errors from the order screen go to the message Single, not to the detail Single.
        override fun onRequestError(requestError: RequestError?) {
            messageEmitter?.onError(ResultCodeException(requestError))
        }

        // Null forms are skipped; every other update is pushed as a new item, and this path never
        // completes the form Observable.
        override fun onElementUpdated(form: FormElement?, valueChange: Boolean, validationEmpty: Boolean) {
            if (form != null) {
                formEmitter?.onNext(TradeFormResult(form, valueChange, validationEmpty))
            }
        }

        override fun onOrdersCleared() {
            //no-op
        }

        // The first TradeValidationResult argument is false here and true in onOrderIds. Null
        // message lists become empty lists, and a null dailyOrder gives OrderType.EMPTY; for
        // example, warnings ["x"] with null approves yield one resolved warning and no approves.
        override fun onOrderGroups(warningMessages: List<String>?, approveMessages: List<String>?) {
            validationEmitter?.apply {
                val orderSide = dailyOrder?.buySellType ?: OrderType.EMPTY
                val resultWarnings = warningMessages?.map { warningMap.resolveMessage(it) } ?: arrayListOf<String>()
                val resultApproves = approveMessages?.map { warningMap.resolveMessage(it) } ?: arrayListOf<String>()
                onSuccess(TradeValidationResult(false, orderSide, resultWarnings, resultApproves))
            }
        }

        override fun onOrderModified(orderModifyRequest: OrderModifyRequest?, message: String?) {
            // The fixed text is used whenever nullIfEmpty returns null for the server message.
            messageEmitter?.onSuccess(message.nullIfEmpty() ?: "Emir düzenlendi.")
        }

        override fun onOrderModifyFailed(orderModifyRequest: OrderModifyRequest?, resultCode: String?, message: String?) {
            // Only the "InvalidSessionID" code becomes an InvalidInputException with a session
            // fallback text; any other code, null included, becomes an AppException carrying the
            // message or an empty string.
            when (resultCode) {
                "InvalidSessionID" -> messageEmitter?.onError(InvalidInputException(message ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."))
                else -> messageEmitter?.onError(AppException(message.orEmpty()))
            }
        }

        // Approve messages are always empty on this path.
        override fun onOrderIds(warningMessages: List<String>?) {
            validationEmitter?.apply {
                val orderSide = dailyOrder?.buySellType ?: OrderType.EMPTY
                val resultWarnings = warningMessages?.map { warningMap.resolveMessage(it) } ?: arrayListOf<String>()
                val resultApproves = arrayListOf<String>()
                onSuccess(TradeValidationResult(true, orderSide, resultWarnings, resultApproves))
            }
        }

        override fun onOrdersLoaded() = Unit

        // Failure and timeout both fail the message Single with the same TradeRejectedException.
        fun onUserInfoFailed() {
            messageEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        fun onUserInfoTimeout() {
            messageEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }


    }
    /**
     * Feeds detailEmitter only; other streams are untouched by stock-detail results.
     */
    private val tradeViewListener = object : TradeStockView {
        override fun showError(requestError: RequestError?) {
            detailEmitter?.onError(ResultCodeException(requestError))
        }

        override fun showDetail(stockDetail: TradeStockDetail?) {
            if (stockDetail != null) {
                detailEmitter?.onSuccess(stockDetail)
            } else {
                detailEmitter?.onError(AppException("Hisse bilgisi alınamadı."))
            }
        }

        // A Single keeps only its first success, so later updates that arrive while the same
        // emitter is stored are ignored by RxJava.
        override fun updateDetail(stockDetail: TradeStockDetail?) {
            if (stockDetail != null) {
                detailEmitter?.onSuccess(stockDetail)
            } else {
                // Checking isDisposed keeps the error from reaching RxJava's global error handler
                // as undeliverable after the subscriber has gone.
                detailEmitter?.takeIf { !it.isDisposed }?.onError(AppException("Hisse bilgisi alınamadı."))
            }
        }

        override fun showLoading() {
            //no-op
        }

    }

    /**
     * Every subscription submits the order again; the outcome arrives through onOrderModified,
     * onOrderModifyFailed, onRequestError or the user-info callbacks. The field is reset when the
     * subscriber disposes.
     */
    fun observeMessages(): Single<String> {
        return Single.create<String> {
            messageEmitter = it
            dailyOrderManagerLazy.value.submitOrder()
        }.doOnDispose {
            messageEmitter = null
        }
    }

    /**
     * The emitter is cleared once the Single finishes, so a later error no longer reaches it.
     */
    fun observeStockDetail(): Single<TradeStockDetail> {
        // loadOrder leads to onSymbolSelected or onSymbolNotFound, and from there to showDetail,
        // showError or an error.
        return Single.create<TradeStockDetail> {
            detailEmitter = it
            dailyOrderManagerLazy.value.loadOrder(dailyOrder)
        }.doFinally { detailEmitter = null }
    }

    /**
     * Reading this creates the daily-order screen if no stream has done so yet.
     */
    fun getStockFeed(): StockModifyForm {
        return dailyOrderManagerLazy.value.orderModel
    }

    fun getValidityTypes(): List<StockValidityType> {
        return dailyOrderManagerLazy.value.validityTypes
    }

    /**
     * checkOrder drives onElementUpdated, which may emit many times; the stream stays open until
     * it is disposed.
     */
    fun observeForm(): Observable<TradeFormResult> {
        return Observable.create<TradeFormResult> {
            formEmitter = it
            dailyOrderManagerLazy.value.checkOrder()
        }.doOnDispose {
            formEmitter = null
        }
    }

    /**
     * validateOrder answers through either onOrderGroups or onOrderIds, and the first one to
     * answer completes this Single.
     */
    fun observeValidation(): Single<TradeValidationResult> {
        return Single.create<TradeValidationResult> {
            validationEmitter = it
            dailyOrderManagerLazy.value.validateOrder()
        }.doOnDispose {
            validationEmitter = null
        }
    }


}
