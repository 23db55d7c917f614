/*
 * Turns a callback-based RalriRaPresenter into Rx streams. The lazy client is created for the
 * symbol if one is given, otherwise for a valid symbolCode, otherwise not at all, in which case
 * observeDetail fails at once. Subscribing to observeDetail stores the emitter and requests data,
 * and disposing it requests a stop. The fetch methods each build a separate client that shares the
 * same callback. The callback sends results to whichever Observable and Single emitters were
 * stored last.
 */
package app.ralrira

import androidx.lifecycle.LifecycleOwner
import app.base.AppException
import app.base.ErrorResponseException
import app.base.OfflineException
import app.network.ConnectionError
import app.network.Response
import app.zenbetro.BaseRalriRaView
import app.zenbetro.RalriRaPresenter
import app.util.StringUtils
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Wraps a callback-driven RalriRaPresenter as Rx streams; each result goes to whichever
 * emitter subscribed most recently.
 */
class RalriRaPresenter2(
    symbol: Symbol?,
    symbolCode: String?,
    flag: Boolean = false,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Shared by the lazy client and every client made by the fetch methods.
     */
    private val callback: RalriRaCallback = RalriRaCallback()
    /**
     * Replaced on each subscription. Callback results reach only the current Observable and Single
     * emitters.
     */
    private var lastResult: ObservableEmitter<Pair<Boolean, RalriRa>>? = null
    private var lastSingle: SingleEmitter<RalriRa>? = null

    /**
     * symbol takes priority over symbolCode. flag is only passed on the symbolCode path.
     */
    private val client: RalriRaPresenter? by lazy {
        when {
            symbol != null -> RalriRaPresenter.createForSymbol(symbol, lifecycleOwner, callback)
            StringUtils.isValid(symbolCode) -> RalriRaPresenter.createForSymbolWithFlag(
                symbolCode,
                lifecycleOwner,
                callback,
                flag
            )
            else -> null
        }
    }

    /**
     * Each of these four delegates to a query on the client and returns false when there is no
     * client.
     */
    val isSubscribed get() = client?.canAddToMyPage() ?: false
    fun isPending() = client?.canBuySell() ?: false
    fun isDelayed() = client?.hasNews() ?: false
    fun isAvailable() = client?.hasWatchlistSymbol() ?: false

    inner class RalriRaCallback : BaseRalriRaView() {


        /**
         * With a message, both emitters get an AppException carrying it. Without one, they get an
         * ErrorResponseException wrapping the response.
         */
        override fun onErrorMessage(response: Response?, message: String?) {
            if (message != null) {
                (lastResult)?.onError(AppException(message))
                (lastSingle)?.onError(AppException(message))
            } else {
                (lastResult)?.onError(ErrorResponseException(response))
                (lastSingle)?.onError(ErrorResponseException(response))
            }
        }

        /**
         * Only the Observable is failed here; the Single is left untouched.
         */
        override fun onItemLoaded(response: Response?) {
            (lastResult)?.onError(ErrorResponseException(response))
        }

        /**
         * A detail emits a (pending, detail) pair on the Observable and completes the Single. A
         * null detail fails both with an OfflineException.
         */
        override fun onDetailLoaded(response: Response?, detail: RalriRa?, pending: Boolean) {
            if (detail != null) {
                (lastResult)?.onNext(pending to detail)
                (lastSingle)?.onSuccess(detail)
            } else {
                (lastResult)?.onError(OfflineException("Sembol bilgisi alınamadı."))
                (lastSingle)?.onError(OfflineException("Sembol bilgisi alınamadı."))
            }
        }

        /**
         * Connection state changes are ignored.
         */
        override fun onStateUpdated(connectionError: ConnectionError?) {
        }
    }

    /**
     * With a client, each subscription goes through onResult, and disposal goes through
     * onDisposed. With no client, the stream fails with the same OfflineException used for a
     * missing detail.
     */
    fun observeDetail(): Observable<Pair<Boolean, RalriRa>> = client?.let {
        Observable.create(::onResult).doOnDispose(::onDisposed)
    } ?: Observable.error(OfflineException("Sembol bilgisi alınamadı."))

    private fun onResult(emitter: ObservableEmitter<Pair<Boolean, RalriRa>>) {
        lastResult = emitter
        client?.requestData()
    }

    private fun onDisposed() {
        client?.requestStop()
    }

    /**
     * Nothing is requested until subscription; each subscriber starts its own request.
     */
    fun fetchBySymbol(symbol: Symbol): Single<RalriRa> = Single.create {
        requestBySymbol(it, symbol)
    }

    fun fetchByCode(symbolCode: String): Single<RalriRa> = Single.create {
        requestByCode(it, symbolCode)
    }

    /**
     * Each fetch creates a fresh RalriRaPresenter sharing the same callback, so its result
     * also reaches any active observeDetail emitter.
     */
    private fun requestBySymbol(emitter: SingleEmitter<RalriRa>, symbol: Symbol) {
        lastSingle = emitter
        RalriRaPresenter.createForSymbol(symbol, lifecycleOwner, callback).requestRefresh()
    }

    private fun requestByCode(emitter: SingleEmitter<RalriRa>, symbolCode: String) {
        // Uses createForSymbolCode, not the flagged factory the lazy client uses.
        lastSingle = emitter
        RalriRaPresenter.createForSymbolCode(symbolCode, lifecycleOwner, callback).requestRefresh()
    }

    /**
     * Null when no client was created.
     */
    val symbol: Symbol? get() = client?.symbol

}
