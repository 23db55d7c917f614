/*
 * Builds the markets screen: a toolbar with a title and a search icon, plus a pager holding a
 * market summary page and the full market list page, linked to a tab strip. Both pages are added
 * through the pager adapter in one chain ending in commit, so the summary page comes first.
 */
package app.market

import android.os.Bundle
import android.view.View
import app.ui.FragmentInfo
import app.marketsummary.SummaryFragment
import app.ui.BaseFragment
import app.util.bindFragmentView
import app.util.openSearch
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.PCPagerTab
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class MarketsFragment : BaseFragment() {

    private val layoutId = R.layout.fragment_market

    private val fragmentPagerView: FragmentPagerView by bindFragmentView(R.id.fragmentMarket_fragmentPagerView)
    private val tabLayout: PCPagerTab by bindFragmentView(R.id.fragmentMarket_tabLayout)
    private val toolbar: PhillipToolbar by bindFragmentView(R.id.fragmentMarket_toolbar)

    override fun getLayoutResId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle("PİYASALAR")
        toolbar.setup()
        // A tap on the right-hand toolbar icon calls openSearch.
        toolbar.setRightIcon(R.drawable.ic_aramaikonu, { openSearch() })
        fragmentPagerView.setFragmentManager(childFragmentManager)

        fragmentPagerView
            .pagerAdapter
            .add(SummaryFragment.newInstance("Piyasa Özeti"))
            .add(MarketListFragment.newInstance("Tüm Piyasalar"))
            .commit()
        // The tab strip is linked after commit, once both pages are in the pager adapter.
        tabLayout.setupWithViewPager(fragmentPagerView)
    }

    companion object {

        /**
         * Passes an empty Bundle, since this screen reads no arguments.
         */
        fun newInstance(): FragmentInfo = FragmentInfo.create(
            "Tüm Piyasalar",
            "Tüm Piyasalar",
            MarketsFragment::class.java,
            Bundle()
        )
    }
}
