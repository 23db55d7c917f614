/*
 * Shows a portfolio of the type given in its arguments, defaulting to stock, with sub items in one
 * list and holdings in another under three configurable column headers. The presenter is built
 * lazily on first use, with this fragment as its view. It reports back through the
 * PortfolioListener methods, which switch the state layout between progress, content and alerts
 * and stop the refresh spinner. onViewCreated wires the adapters and starts the first load.
 */
package app.portfolio3

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.trademenu.BaseTradeFragment
import app.ui.FragmentInfo
import app.util.ViewUtils
import app.util.bindView
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import com.mirovel.android.phillipcapital.R
import cv.RefreshLayout
import cv.StateLayout

/**
 * One portfolio page (stock or VIOP): the summary sub items above the holdings list.
 */
class PortfolioFragment : BaseTradeFragment(), PortfolioListener {

    private val stateLayout: StateLayout by bindView(R.id.fragmentPortfolio_stateLayout)
    private val refreshLayout: RefreshLayout by bindView(R.id.fragmentPortfolio_refreshLayout)
    private val recyclerViewSubItems: RecyclerView by bindView(R.id.fragmentPortfolio_recyclerView_subItems)
    private val recyclerViewItems: RecyclerView by bindView(R.id.fragmentPortfolio_recyclerView_items)
    private val textViewColumn1: TextView by bindView(R.id.fragmentPortfolio_textView_column1)
    private val textViewColumn2: TextView by bindView(R.id.fragmentPortfolio_textView_column2)
    private val textViewColumn3: TextView by bindView(R.id.fragmentPortfolio_textView_column3)

    private val adapter by lazy { PortfolioAdapter { } }
    private val subItemAdapter by lazy { PortfolioSubItemAdapter() }

    /**
     * Built once per fragment instance; a missing argument, or one that is not a PortfolioType,
     * falls back to STOCK.
     */
    private val presenter: PortfolioPresenter by lazy {
        ServiceComponent.builder()
            .setPortfolioType(arguments?.get(EXTRAS_PORTFOLIO_TYPE) as? PortfolioType ?: PortfolioType.STOCK)
            .setView(this)
            .applyTo(AppComponentHolder.instance.component)
            .build().get()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_portfolio

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same fallback as the presenter, so the adapter and the presenter agree on the
        // type.
        adapter.setPortfolioType(arguments?.get(EXTRAS_PORTFOLIO_TYPE) as? PortfolioType ?: PortfolioType.STOCK)
        recyclerViewSubItems.layoutManager = LinearLayoutManager(context)
        recyclerViewSubItems.adapter = subItemAdapter
        recyclerViewItems.layoutManager = LinearLayoutManager(context)
        recyclerViewItems.adapter = adapter
        // A pull refresh skips showProgress, so the spinner is the only loading sign until a
        // callback stops it.
        refreshLayout.setOnRefreshListener { presenter.refresh() }
        reloadPresenter()
    }

    fun reloadPresenter() {
        stateLayout.showProgress()
        presenter.refresh()
    }

    override fun showMessage(message: String?) {
        refreshLayout.setRefreshing(false)
        // A null message is passed as an empty string.
        ViewUtils.showAlert(stateLayout, R.drawable.ic_liste_ekle_uyar_s, "", message ?: "")
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) stateLayout.showProgress() else stateLayout.showContent()
    }

    override fun showPortfolio(items: List<PortfolioItem?>?) {
        stateLayout.showContent()
        refreshLayout.setRefreshing(false)
        adapter.setItems(items.orEmpty().filterNotNull())
    }

    override fun showEmpty() {
        // Only the sub item list is emptied; the holdings list keeps its last items.
        subItemAdapter.setItems(emptyList())
    }

    override fun showSubItems(subItems: List<PortfolioSubItem?>?) {
        subItemAdapter.setItems(subItems.orEmpty().filterNotNull())
    }

    override fun hideLoading() {
        stateLayout.showContent()
        refreshLayout.setRefreshing(false)
    }

    override fun showColumnList(columnList: ColumnList?) {
        // Each column is set only when the list has a selected column at that index; a missing one
        // leaves its header, adapter key and presenter field as they were.
        columnList ?: return
        columnList.getSelectedColumn(0)?.let {
            textViewColumn1.text = it.label
            adapter.setColumn1Value(it.key)
            presenter.setFieldDefinition(0, it)
        }
        columnList.getSelectedColumn(1)?.let {
            textViewColumn2.text = it.label
            adapter.setColumn2Value(it.key)
            presenter.setFieldDefinition(1, it)
        }
        columnList.getSelectedColumn(2)?.let {
            textViewColumn3.text = it.label
            adapter.setColumn3Value(it.key)
            presenter.setFieldDefinition(2, it)
        }
    }

    override fun showError(throwable: Throwable?, message: String?) {
        refreshLayout.setRefreshing(false)
        stateLayout.showContent()
        // With no throwable, the message is wrapped in an IllegalStateException so handleError
        // always gets one, and a null message becomes an empty string.
        handleError(throwable ?: IllegalStateException(message), message ?: "")
    }

    companion object {
        private const val EXTRAS_PORTFOLIO_TYPE = "EXTRAS_PORTFOLIO_TYPE"

        /**
         * The type travels as a Serializable under EXTRAS_PORTFOLIO_TYPE, which both the presenter
         * and the adapter read back.
         */
        fun newInstance(portfolioType: PortfolioType): FragmentInfo = FragmentInfo.create(
            portfolioType.name,
            portfolioType.label,
            PortfolioFragment::class.java,
            Bundle().also { it.putSerializable(EXTRAS_PORTFOLIO_TYPE, portfolioType) }
        )
    }
}
