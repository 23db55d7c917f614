/*
 * Drives a portfolio screen for stock or VIOP holdings, using the VIOP adapter when the type is
 * VIOP and the stock repository otherwise. start() shows loading and loads the portfolio.
 * refresh() also fetches the column list, and the two requests run independently with no order
 * between them. Loading first forces a network fetch of the portfolio, then reads sub-items and
 * pie chart items in parallel on the io scheduler, and passes the combined result to the listener.
 * Column definitions set by the caller are forwarded to the matching data source and also kept
 * locally by position.
 */
package app.portfolio3

import android.annotation.SuppressLint
import android.graphics.Color
import app.base.ErrorMessages
import app.base.StringResolver
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioCashItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSymbolItem
import com.mirovel.android.core.view.piechartwithtext.PieChartItem
import com.mirovel.android.core.view.piechartwithtext.PieChartValueProvider
import com.mirovel.android.phillipcapital.R
import app.util.CachePolicy
import app.login.UserPreferencesHelper
import app.util.applySchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PortfolioPresenter(
    private val viewable: PortfolioListener,
    private val portfolioType: PortfolioType,
    private val stockPortfolioRxAdapter: PortfolioRepository,
    private val viopPortfolioRxAdapter: ViopPortfolioRxAdapter,
    private val stringProvider: StringResolver,
    private val userPreferencesHelper: UserPreferencesHelper
) {

    /**
     * Column definitions by position, filled only through setFieldDefinition, so the map starts
     * empty.
     */
    private val fieldDefinitions = mutableMapOf<Int, ColumnItem>()

    /**
     * Returns null for any position that was never set through setFieldDefinition.
     */
    fun getFieldDefinition(position: Int): ColumnItem? {
        return fieldDefinitions[position]
    }

    fun setFieldDefinition(position: Int, fieldDefinition: ColumnItem) {
        // Only STOCK and VIOP reach a data source; any other type is stored locally below but sent
        // nowhere.
        when (portfolioType) {
            PortfolioType.STOCK -> {
                stockPortfolioRxAdapter.updateColumn(position, fieldDefinition)
            }
            PortfolioType.VIOP -> {
                viopPortfolioRxAdapter.setColumnDefinition(position, fieldDefinition)
            }
            else -> {
            }
        }
        // Stored after forwarding and for every portfolio type, so getFieldDefinition returns it
        // even when nothing was sent.
        fieldDefinitions[position] = fieldDefinition
    }

    /**
     * Any type other than VIOP, not only STOCK, reads the stock repository's column list.
     */
    private fun loadColumnList(): Single<ColumnList> = when (portfolioType) {
        PortfolioType.VIOP -> viopPortfolioRxAdapter.getColumnList()
        else -> stockPortfolioRxAdapter.getColumnList()
    }

    /**
     * Passing true requests FORCE_NETWORK. The pie chart request, and for VIOP the sub-item
     * request, use FORCE_CACHE and start only after this network result has arrived.
     */
    @SuppressLint("CheckResult")
    private fun loadPortfolio() {

        // Sub items and pie chart items are loaded in parallel once the portfolio has arrived
        requestPortfolio2(true)
            .flatMap { portfolioItems ->
                val getSubItemsSingle = requestSubItems()
                    .subscribeOn(Schedulers.io())

                val getPieChartItemsSingle = createPieChartItems()
                    .subscribeOn(Schedulers.io())

                // zip emits only after both requests succeed. A failure in either goes to the
                // error handler below, and no list is shown.
                Single
                    .zip(
                        getSubItemsSingle,
                        getPieChartItemsSingle,
                        { subItems: List<PortfolioSubItem>, pieChartItems: List<PieChartItem<PortfolioItem>> -> subItems to pieChartItems })
                    .map { (first, second) -> Triple(portfolioItems, first, second) }
            }
            .applySchedulers()
            .subscribe(
                { (portfolioItems, subItems, _) ->
                    if (subItems.isNotEmpty()) {
                        // hideLoading is called only on this branch.
                        viewable.showSubItems(subItems)
                        viewable.hideLoading()
                    } else {
                        viewable.showEmpty()
                    }

                    // This check is independent of the sub-item branch above, so an empty
                    // portfolio with sub-items shows both the sub-items and the message.
                    if (portfolioItems.isEmpty()) {
                        viewable.showMessage(
                            when (portfolioType) {
                                // VIOP gets its own string resource, and every other type gets the
                                // stock one.
                                PortfolioType.VIOP -> stringProvider.resolveString(R.string.Portfoyunuzde_sozlesme_bulunmamaktadir_Islem_yaparak___)
                                else -> stringProvider.resolveString(R.string.Portfoyunuzde_hisse_senedi_bulunmamaktadir_Islem_yaparak___)
                            }
                        )
                    } else {
                        viewable.showPortfolio(portfolioItems)
                    }
                },
                {
                    // A failure in the portfolio, sub-item or pie chart request ends here with a
                    // resolved message.
                    viewable.showError(it, ErrorMessages.getThrowableMessage(it))
                })
    }

    private fun createPieChartItems():
            Single<List<PieChartItem<PortfolioItem>>> {
        // Reads the portfolio with FORCE_CACHE and wraps each item as a slice labelled with its
        // display code.
        return requestPortfolio2(false)
            .map {
                it.map { item ->
                    return@map PieChartItem(
                        Color.parseColor("#9900d25d"),
                        object :
                            PieChartValueProvider<PortfolioItem> {
                            override fun getValue(): PortfolioItem {
                                return item
                            }

                            override fun getPieValue(): Float {
                                // The slice size is the market value for symbol items and the
                                // position value for cash items. Any other item gets 0 and adds
                                // nothing to the chart.
                                return when (item) {
                                    is PortfolioSymbolItem -> item.getMarketValue().toFloat()
                                    is PortfolioCashItem -> item.getPositionValue().toFloat()
                                    else -> 0f
                                }
                            }

                            override fun getText(): String {
                                return item.displayCode
                            }
                        })
                }
            }
    }

    private fun requestPortfolio2(isEmpty: Boolean): Single<List<PortfolioItem>> {
        // true gives FORCE_NETWORK and false gives FORCE_CACHE. For example, loadPortfolio passes
        // true and createPieChartItems passes false.
        val getPolicy = if (isEmpty) CachePolicy.FORCE_NETWORK else CachePolicy.FORCE_CACHE

        // The VIOP path yields cash items, widened to PortfolioItem. The stock path passes the
        // portfolio filter preference as its autoRefreshEnabled flag.
        return if (portfolioType == PortfolioType.VIOP) viopPortfolioRxAdapter.getPortfolioItems(
            getPolicy
        ).map { viopPortfolioItemsList ->
            this.passThroughViopItems(
                viopPortfolioItemsList
            )
        }
        else stockPortfolioRxAdapter.getPortfolio(
            getPolicy,
            autoRefreshEnabled = userPreferencesHelper.getPortfolioFilter()
        ).map { stockPortfolioItemsList ->
            this.passThroughStockItems(
                stockPortfolioItemsList
            )
        }
    }

    /**
     * Returns the same list, with only the element type widened.
     */
    private fun passThroughViopItems(viopItems: List<PortfolioCashItem>): List<PortfolioItem> {
        return viopItems
    }

    private fun passThroughStockItems(viopItems: List<PortfolioItem>): List<PortfolioItem> {
        return viopItems
    }

    /**
     * The VIOP call uses its default cache policy. The stock call takes the same filter preference
     * as requestPortfolio2.
     */
    private fun requestSubItems(): Single<List<PortfolioSubItem>> {
        return if (portfolioType == PortfolioType.VIOP)
            viopPortfolioRxAdapter.getPortfolioSubItems()
        else stockPortfolioRxAdapter
            .getPortfolioSubItems(autoRefreshEnabled = userPreferencesHelper.getPortfolioFilter())
    }

    @SuppressLint("CheckResult")
    fun refresh() {
        // The column list and the portfolio are subscribed separately, so either may arrive first
        // and one failing does not stop the other.
        loadColumnList()
            .applySchedulers()
            .subscribe(
                { viewable.showColumnList(it) },
                { throwable ->
                    viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
                }
            )
        loadPortfolio()
    }

    fun start() {
        // start() does not request the column list; only refresh() does.
        viewable.setLoading(true)
        loadPortfolio()
    }

}
