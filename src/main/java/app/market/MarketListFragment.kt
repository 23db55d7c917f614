/*
 * Displays all markets. When the view is created, it asks a presenter to load markets; the
 * presenter is built through the app component with this fragment as its view. The presenter calls
 * back showMarkets, which fills the list adapter. Tapping a row opens the symbol list screen for
 * that market. The adapter and presenter are both created lazily on first use and kept for the
 * fragment's life.
 */
package app.market

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.ui.FragmentInfo
import app.ui.BaseFragment
import app.util.bindFragmentView
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.symboldata.MarketSymbolListActivity

class MarketListFragment : BaseFragment(), MarketListView {

    private val layoutId = R.layout.fragment_market_list

    private val adapterDelegate = lazy {
        MarketListAdapter { market ->
            startActivity(
                context?.let {
                    MarketSymbolListActivity.newIntent(
                        it, market
                    )
                }
            )
        }
    }

    private val componentDelegate = lazy {
        MarketListComponentFactory.builder()
            .applyTo(AppComponentHolder.instance.getComponent())
            .setView(this)
            .build()
            .get()
    }

    override fun getLayoutResId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before the adapter is attached to the list. This works because
        // showMarkets reaches the adapter through its lazy delegate, which creates it on demand.
        component.loadMarkets()

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun showMarkets(markets: List<Market>) {
        adapter.setMarkets(markets)
    }

    private val adapter: MarketListAdapter get() = adapterDelegate.value
    private val recyclerView: RecyclerView by bindFragmentView(R.id.fragmentMarketList_recyclerView)
    private val component: MarketListPresenter get() = componentDelegate.value

    companion object {

        /**
         * Stores the title in the arguments under EXTRAS_TITLE and passes it as both of the first
         * two FragmentInfo values.
         */
        fun newInstance(title: String): FragmentInfo {
            val bundle = Bundle()
            bundle.putString("EXTRAS_TITLE", title)
            return FragmentInfo.create(title, title, MarketListFragment::class.java, bundle)
        }
    }
}
