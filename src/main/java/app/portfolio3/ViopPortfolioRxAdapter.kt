/*
 * Turns the callback-based ViopPortfolioPresenter into RxJava Singles. Each request stores its
 * emitter in a field and triggers the presenter, and the callback object later completes whichever
 * emitter is stored at that moment. Portfolio results are paired with an optional error code, and
 * the latest pair is remembered for cache-policy reads. Callers receive sorted items or sub-items
 * from it. Column lists use a separate emitter, completed by configuration changes.
 */
package app.portfolio3

import app.base.AppException
import app.base.ErrorResponseException
import app.base.InvalidInputException
import app.base.OfflineException
import app.base.TradeRejectedException
import app.portfolio.ViopPortfolioPresenter
import app.portfolio.ViopPortfolioView
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioCashItem
import com.mirovel.android.core.modulestrade.model.portfolio.ViopPortfolioResult
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import app.util.CachePolicy
import app.util.cached
import app.network.ConnectionError
import app.network.Response
import io.reactivex.Single
import io.reactivex.SingleEmitter

class ViopPortfolioRxAdapter {

    /**
     * lazy delays creation until first use, by which time requestCallback, declared below, has
     * been initialized. An eager initializer would run before it and pass null.
     */
    private val lazyRequestManager =
        lazy {
            ViopPortfolioPresenter.createDefault(requestCallback)
        }

    private val requestManager: ViopPortfolioPresenter
        get() = lazyRequestManager.value


    /**
     * Only one emitter of each kind is held. A second request before the first is answered
     * replaces it, and the earlier Single can no longer be completed through this callback.
     */
    private var portfolioEmitter: SingleEmitter<Pair<String?, ViopPortfolioResult>>? = null
    private var columnListEmitter: SingleEmitter<ColumnList>? = null
    /**
     * The last successful portfolio pair, handed to cached on later requests.
     */
    private var portfolioResult: Pair<String?, ViopPortfolioResult>? = null

    private val requestCallback = object : ViopPortfolioView {
        override fun onConfigChanged(columns: ColumnList?) {
            // A null column list is ignored, which leaves a pending getColumnList Single waiting.
            if (columns != null) {
                columnListEmitter?.onSuccess(columns)
            }
        }

        override fun showOrderResult(response: Response?, portfolioResponse: ViopPortfolioResult?) {
            if (portfolioResponse != null) {
                // A normal result carries no error code.
                portfolioEmitter?.onSuccess(null to portfolioResponse)
            } else {
                portfolioEmitter?.onError(OfflineException("VİOP bilgisi alınamadı."))
            }
        }

        override fun showLoading() {
            portfolioEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun hideLoading() {
            portfolioEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun showOrder(response: Response?) {
            portfolioEmitter?.onError(ErrorResponseException(response))
        }

        override fun showOrderError(response: Response?, portfolioResponse: ViopPortfolioResult?, errorCode: String?, errorText: String?) {
            if (portfolioResponse != null) {
                // A result that arrives with an error still succeeds, paired with the error code,
                // which the public methods later drop.
                portfolioEmitter?.onSuccess(errorCode to portfolioResponse)
            } else {
                // Without a result, an invalid session becomes InvalidInputException with the
                // server text or a fixed fallback. Any other code becomes AppException.
                if (errorCode == "InvalidSessionID") {
                    portfolioEmitter?.onError(InvalidInputException(errorText
                        ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."))
                } else {
                    portfolioEmitter?.onError(AppException(errorText ?: ""))
                }
            }
        }

        override fun showItem(connectionError: ConnectionError?) {

        }
    }

    fun getColumnList(): Single<ColumnList> {
        return Single.create { emitter ->
            this.columnListEmitter = emitter
            // The answer arrives through onConfigChanged, which completes the emitter stored just
            // above.
            requestManager.refresh()
        }
    }

    fun getPortfolioItems(getPolicy: CachePolicy): Single<List<PortfolioCashItem>> {
        return requestViopPortfolio(getPolicy)
            .map { portfolioResponse -> portfolioResponse.sortedItems }
    }

    fun getPortfolioSubItems(getPolicy: CachePolicy = CachePolicy.FORCE_CACHE): Single<List<PortfolioSubItem>> {
        return requestViopPortfolio(getPolicy)
            .map { portfolioResponse -> portfolioResponse.subItems }
    }

    fun requestViopPortfolio(getPolicy: CachePolicy): Single<ViopPortfolioResult> {

        // The last result is kept so that later requests can be answered from it
        val portfolioSingle =
            Single.create<Pair<String?, ViopPortfolioResult>> { emitter ->
                this.portfolioEmitter = emitter
                // The answer arrives through showOrderResult or showOrderError, which complete the
                // emitter stored just above.
                requestManager.loadViopLevel()
            }
                .doOnSuccess { portfolioResult = it }

        // The value passed to cached is the one held when this method runs, not at subscription
        // time. firstOrError takes the first emission, and the map drops the error code.
        return portfolioSingle
            .cached(portfolioResult, getPolicy)
            .firstOrError()
            .map { pair -> pair.second }

    }

    fun setColumnDefinition(position: Int, definition: ColumnItem) {
        // Only the position and the definition's key reach the presenter.
        requestManager.sortPortfolio(position, definition.key)
    }
}
