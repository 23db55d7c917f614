/*
 * Wraps the callback-driven StockPortfolioPresenter in RxJava Singles. Each request stores its
 * SingleEmitter in a field and prompts the presenter, and the shared callback object later
 * completes whichever emitter is stored. Portfolio results go through requestStockPortfolio2,
 * which keeps the last result and applies a CachePolicy. Column configuration arrives through
 * onConfigChanged. Only one emitter of each kind is held, so a newer subscription replaces an
 * older one and later callbacks reach only the newest subscriber.
 */
package app.portfolio3

import app.base.AppException
import app.base.ErrorResponseException
import app.base.InvalidInputException
import app.base.OfflineException
import app.base.TradeRejectedException
import app.network.ConnectionError
import app.network.Response
import app.portfolio.PortfolioComparators
import app.portfolio.StockPortfolioPresenter
import app.portfolio.StockPortfolioView
import app.util.CachePolicy
import app.util.cached
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioResult
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSymbolItem
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PortfolioRepository {



    /**
     * Set on each subscription to getColumnList and completed only by onConfigChanged with a
     * non-null config.
     */
    private var columnListSubject: SingleEmitter<ColumnList>? = null
    private var portfolioSubject: SingleEmitter<Pair<String?, PortfolioResult>>? = null

    /**
     * Last portfolio result with its status code, stored on every success and offered to cached as
     * the cached item.
     */
    private var portfolioResult: Pair<String?, PortfolioResult>? = null

    /**
     * Lazy creation matters: callback is initialized below this line, so building the presenter
     * eagerly here would read it before it is set.
     */
    private val lazyRequest = lazy { StockPortfolioPresenter.create(callback, false) }
    private val request: StockPortfolioPresenter get() = lazyRequest.value



    private val callback = object : StockPortfolioView {
        override fun showItem(item: ConnectionError?) {
        }

        override fun showOrderResult(
            response: Response?,
            result: PortfolioResult?,
            code: String?,
            message: String?
        ) {
            // A non-null result succeeds with the status code paired in; without a result, the
            // code decides which exception fails the request.
            if (result != null) {
                portfolioSubject?.onSuccess(code to result)
            } else
                if (code == "InvalidSessionID") {
                    // For the InvalidSessionID code the presenter's message is used when present,
                    // otherwise a fixed session-ended text; any other code fails with
                    // AppException.
                    portfolioSubject?.onError(
                        InvalidInputException(
                            message
                                ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."
                        )
                    )

                } else {
                    portfolioSubject?.onError(AppException(message ?: ""))
                }
        }

        override fun showOrderError(response: Response?) {
            portfolioSubject?.onError(ErrorResponseException(response))
        }

        override fun showLoading() {
            portfolioSubject?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun hideLoading() {
            portfolioSubject?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun onConfigChanged(config: ColumnList?) {
            // A null config is ignored, so a pending getColumnList Single keeps waiting.
            if (config != null) {
                columnListSubject?.onSuccess(config)
            }
        }

        override fun showOrder(response: Response?, result: PortfolioResult?) {
            if (result != null) {
                // This path carries no status code, so null is paired with the result.
                portfolioSubject?.onSuccess(null to result)
            } else portfolioSubject?.onError(OfflineException("Hisse bilgisi alınamadı."))
        }

    }


    /**
     * Subscribing stores the emitter and asks the presenter to refresh; the Single succeeds once
     * onConfigChanged delivers a non-null config.
     */
    fun getColumnList(): Single<ColumnList> {
        return Single.create<ColumnList> { subject ->
            columnListSubject = subject
            request.refresh()
        }
    }

    fun getPortfolio(
        getPolicy: CachePolicy = CachePolicy.FORCE_CACHE,
        sortType: PortfolioSortOrder = PortfolioSortOrder.DEFAULT,
        autoRefreshEnabled: Boolean
    ): Single<List<PortfolioSymbolItem>> {
        // Sorts the result in place with the chosen comparator, then returns its sortedItems list.
        return requestStockPortfolio2(
            getPolicy = getPolicy,
            autoRefreshEnabled = autoRefreshEnabled
        ).map { result ->
            result.sort(getComparator(sortType))
            result.sortedItems
        }
    }

    fun getPortfolioSubItems(
        getPolicy: CachePolicy = CachePolicy.FORCE_CACHE,
        autoRefreshEnabled: Boolean
    ): Single<List<PortfolioSubItem>> {
        return requestStockPortfolio2(
            getPolicy = getPolicy,
            autoRefreshEnabled = autoRefreshEnabled
        ).map { it.subItems }
    }


    /**
     * Requests the stock portfolio from the presenter; every received result is kept
     * and handed to [cached] together with [getPolicy].
     */
    fun requestStockPortfolio2(
        getPolicy: CachePolicy,
        autoRefreshEnabled: Boolean
    ): Single<PortfolioResult> {
        // Subscribing stores the emitter and passes the auto-refresh flag to the presenter, which
        // answers through callback. portfolioResult is read as an argument when this method runs,
        // not on subscription, so a result stored later by doOnSuccess reaches only later calls.
        // firstOrError keeps the first emission and map drops the status code.
        return Single.create<Pair<String?, PortfolioResult>> { subject ->
            portfolioSubject = subject
            request.setAutoRefresh(autoRefreshEnabled)
        }.doOnSuccess { result ->
            this.portfolioResult = result
        }.cached(
            cachedItem = portfolioResult, cachePolicy = getPolicy
        ).firstOrError().map { it.second }
    }

    /**
     * Forwards the column index and the definition's key to the presenter's sortPortfolio.
     */
    fun updateColumn(index: Int, definition: ColumnItem) {
        request.sortPortfolio(index, definition.getKey())
    }

    /**
     * DEFAULT maps to null; each other order maps to one PortfolioComparators comparator, e.g.
     * VOLUME_DESCENDANT to byProfitDescending.
     */
    private fun getComparator(sortType: PortfolioSortOrder): Comparator<PortfolioSymbolItem>? {
        return when (sortType) {
            PortfolioSortOrder.DEFAULT -> null
            PortfolioSortOrder.ALPHABETIC_ASCENDANT -> PortfolioComparators.byNameAscending
            PortfolioSortOrder.ALPHABETIC_DESCENDANT -> PortfolioComparators.byNameDescending
            PortfolioSortOrder.GAIN_LOSS_ASCENDANT -> PortfolioComparators.byAmountAscending
            PortfolioSortOrder.GAIN_LOSS_DESCENDANT -> PortfolioComparators.byAmountDescending
            PortfolioSortOrder.TOTAL_GAIN_LOSS_ASCENDANT -> PortfolioComparators.byRateAscending
            PortfolioSortOrder.TOTAL_GAIN_LOSS_DESCENDANT -> PortfolioComparators.byRateDescending
            PortfolioSortOrder.VOLUME_ASCENDANT -> PortfolioComparators.byProfitAscending
            PortfolioSortOrder.VOLUME_DESCENDANT -> PortfolioComparators.byProfitDescending
        }
    }
}
