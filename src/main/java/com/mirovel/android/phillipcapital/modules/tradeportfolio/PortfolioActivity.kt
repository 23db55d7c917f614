/*
 * Sets up a trade screen with a toolbar and two tabbed PortfolioFragment pages, one for
 * PortfolioType.STOCK and one for PortfolioType.VIOP. The views come from lazyFind delegates, so
 * they are read only after setContentView in onCreate. The toolbar's secondary right icon asks
 * whichever page is showing to reload its presenter.
 */
package com.mirovel.android.phillipcapital.modules.tradeportfolio

import android.os.Bundle
import android.widget.LinearLayout
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import com.google.android.material.tabs.TabLayout
import app.util.lazyFind
import app.portfolio3.PortfolioFragment
import app.portfolio3.PortfolioType
import app.trademenu.BaseTradeActivity

class PortfolioActivity : BaseTradeActivity() {

    private val linearLayoutContainer: LinearLayout by lazyFind(R.id.activityTradePortfolio_linearLayout_container)
    private val toolbar: PhillipToolbar by lazyFind(R.id.activityTradePortfolio_toolbar)
    private val tabLayout: TabLayout by lazyFind(R.id.activityTradePorfolio_tabLayout)
    private val fragmentPagerView: FragmentPagerView by lazyFind(R.id.activityTradePortfolio_fragmentPagerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_portfolio)

        toolbar.hideLeft()
        toolbar.setTitle(getString(R.string.PORTFOYUM))
        toolbar.setRightIcon(R.drawable.ic_k) {
            logoutAndNavigate()
        }
        toolbar.setRightSecondaryIcon(R.drawable.ic_yenile) {
            (fragmentPagerView.pagerAdapter.getItem(fragmentPagerView.currentItem) as PortfolioFragment?)?.reloadPresenter()
        }

        // The fragment manager is set before pages are added. Pages are added in order, so index 0
        // is the stock page and index 1 the VIOP page.
        fragmentPagerView.setFragmentManager(supportFragmentManager)
        fragmentPagerView.pagerAdapter.add(PortfolioFragment.newInstance(PortfolioType.STOCK))
            .add(PortfolioFragment.newInstance(PortfolioType.VIOP))
            .commit()
        // Called after the adapter's commit so the tabs are built from the two pages already
        // added.
        tabLayout.setupWithViewPager(fragmentPagerView)
    }

    companion object
}
