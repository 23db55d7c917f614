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
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioResponse
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import common.RequestPolicy
import common.fetchWithCache
import network.ConnectionError
import network.Response
import ua.n_2
import ua.o_2

/**
 * Turns the callback-based ViopPortfolioPresenter into single-value streams. Only one request of
 * each kind is served at a time, since a new one replaces the stored emitter.
 */
class ViopPortfolioRxAdapter {

    /**
     * Created lazily, because requestCallback is declared below and is still null while earlier
     * property initialisers run.
     */
    private val lazyRequestManager =
        lazy {
            ViopPortfolioPresenter.createDefault(requestCallback)
        }

    private val requestManager: ViopPortfolioPresenter
        get() = lazyRequestManager.value


    private var portfolioEmitter: o_2<Pair<String?, PortfolioResponse>>? = null
    private var columnListEmitter: o_2<ColumnList>? = null
    private var portfolioResult: Pair<String?, PortfolioResponse>? = null

    private val requestCallback = object : ViopPortfolioView {
        override fun onConfigChanged(columns: ColumnList?) {
            if (columns != null) {
                columnListEmitter?.b(columns)
            }
        }

        // A missing response counts as an offline failure. The Pair's first value is null here
        // because there is no error code.
        override fun showOrderResult(response: Response?, portfolioResponse: PortfolioResponse?) {
            if (portfolioResponse != null) {
                portfolioEmitter?.b(null to portfolioResponse)
            } else {
                portfolioEmitter?.onError(OfflineException("VİOP bilgisi alınamadı."))
            }
        }

        // Both loading callbacks end the pending request with an error, so the stream can never
        // finish through them.
        override fun showLoading() {
            portfolioEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun hideLoading() {
            portfolioEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun showOrder(response: Response?) {
            portfolioEmitter?.onError(ErrorResponseException(response))
        }

        // A response with an error code still emits its data, keeping the code in the Pair.
        // Without data, an invalid session gets the re-login message.
        override fun showOrderError(response: Response?, portfolioResponse: PortfolioResponse?, errorCode: String?, errorText: String?) {
            if (portfolioResponse != null) {
                portfolioEmitter?.b(errorCode to portfolioResponse)
            } else {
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

    /**
     * Keeps the emitter before refresh(), so onConfigChanged can pass the column list into this
     * stream. A null column list is never emitted.
     */
    fun getColumnList(): n_2<ColumnList> {
        return n_2.c { emitter ->
            this.columnListEmitter = emitter
            requestManager.refresh()
        }
    }

    fun getPortfolioItems(getPolicy: RequestPolicy): n_2<List<PortfolioCashItem>> {
        return requestViopPortfolio(getPolicy)
            .l { portfolioResponse -> portfolioResponse.items }
    }

    /**
     * Uses FORCE_CACHE by default, so the sub items come from the result already stored by the
     * previous portfolio request.
     */
    fun getPortfolioSubItems(getPolicy: RequestPolicy = RequestPolicy.FORCE_CACHE): n_2<List<PortfolioSubItem>> {
        return requestViopPortfolio(getPolicy)
            .l { portfolioResponse -> portfolioResponse.subItems }
    }

    /**
     * Every successful result is stored in portfolioResult, and fetchWithCache can answer from it
     * according to getPolicy. The error code is dropped from the output.
     */
    fun requestViopPortfolio(getPolicy: RequestPolicy): n_2<PortfolioResponse> {

        // The last result is kept so that later requests can be answered from it
        val portfolioSingle =
            n_2.c<Pair<String?, PortfolioResponse>> { emitter ->
                this.portfolioEmitter = emitter
                // The result comes back through requestCallback, not as a return value, so the
                // emitter has to be stored first.
                requestManager.loadViopLevel()
            }
                .f { portfolioResult = it }

        return portfolioSingle
            .fetchWithCache(portfolioResult, getPolicy)
            .p()
            .l { pair -> pair.second }

    }

    /**
     * Sends the column position and key to the server-side sort; the presenter's own column map is
     * updated by its caller.
     */
    fun setColumnDefinition(position: Int, definition: ColumnItem) {
        requestManager.sortPortfolio(position, definition.key)
    }
}
