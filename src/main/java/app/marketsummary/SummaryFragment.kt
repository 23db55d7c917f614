/*
 * Shows the market summary list. The view starts in a progress state, and the presenter loads
 * items whenever visibility changes. onItemsReady switches to content and hands the rows to the
 * adapter. Market and symbol clicks open their detail activities, and the presenter's subscription
 * is disposed when the view is destroyed.
 */
package app.marketsummary

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.ui.FragmentInfo
import app.ui.BaseFragment
import app.util.bindView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.symboldata.MarketSymbolListActivity
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity
import cv.StateLayout

class SummaryFragment : BaseFragment(), SummaryItemsListener {
    override fun getLayoutResId(): Int
        = R.layout.fragment_market_summary
    companion object {
        fun newInstance(title: String) = FragmentInfo.create("MarketSummaryFragment", title, SummaryFragment::class.java, Bundle())
    }

    private val stateLayout by bindView<StateLayout>(R.id.fragmentMarketSummary_stateLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.fragmentMarketSummary_recyclerView)

    /**
     * Built lazily on first use; get() returns the presenter, so this property holds the
     * presenter, with the fragment acting as both its lifecycle owner and its listener.
     */
    private val component by lazy {
        DaggerSummaryComponent.builder()
                .setLifecycleOwner(this)
                .setViewable(this)
                .applyTo(AppComponentHolder.instance.component)
                .build()
                .get()
    }

    private val adapter by lazy {
        MarketSummaryAdapter(
                onClickMarket = { market ->
                    context?.also {
                        // Clicks do nothing while the fragment has no context.
                        startActivityAsync(MarketSymbolListActivity.newIntent(it, market))
                    }
                },
                onClickSymbol = { symbol ->
                    context?.also {
                        startActivityAsync(RalriRaActivity.factory.createIntent(it, symbol))
                    }
                }
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads on every visibility change, passing refresh as true only when the fragment becomes
        // visible.
        component.load(refresh = isVisibleToUser)
    }

    override fun onItemsReady(items: List<MarketSummaryItem>) {
        stateLayout.showContent()
        adapter.items = items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateLayout.showProgress()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
        component.dispose()
    }
}
