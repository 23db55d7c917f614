/*
 * Hosts daily-order lists in two tabs, one for each OrderType, in a fragment pager linked to a tab
 * layout. The toolbar's right icon logs out through the base trade activity. Its secondary icon
 * asks the fragment of the visible tab to refresh its current page.
 */
package com.mirovel.android.phillipcapital.modules.tradedailyorder

import android.os.Bundle
import android.widget.LinearLayout
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import com.google.android.material.tabs.TabLayout
import dailyorder.DailyOrderTabFragment
import dailyorder.OrderType
import app.util.bind
import app.trademenu.BaseTradeActivity

class DailyOrderActivity : BaseTradeActivity() {

    private val linearLayoutContainer by bind<LinearLayout>(R.id.activityTradeDailyOrders_linearLayout_container)
    private val pcToolbar by bind<PhillipToolbar>(R.id.activityTradeDailyOrders_a1Toolbar)
    private val tabLayout by bind<TabLayout>(R.id.activityTradePorfolio_tabLayout)
    private val fragmentPagerView by bind<FragmentPagerView>(R.id.activityTradeDailyOrders_fragmentPagerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_daily_orders)

        pcToolbar.setTitle("GÜNLÜK İŞLEMLER")
        pcToolbar.hideRight()
        pcToolbar.setRightIcon(R.drawable.ic_k) {
            logoutAndNavigate()
        }
        pcToolbar.setRightSecondaryIcon(R.drawable.ic_yenile) {
            // Fetches the fragment at the pager's current index; the nullable cast turns a null
            // item into a no-op, while a fragment of another type would throw ClassCastException.
            val currentItem = fragmentPagerView.pagerAdapter.getItem(fragmentPagerView.currentItem) as DailyOrderTabFragment?
            currentItem?.refreshCurrentPage()
        }

        with(fragmentPagerView) {
            setFragmentManager(supportFragmentManager)
            // The order of adding fixes the tab order: index 0 is STOCK and index 1 is VIOP, which
            // is the index the refresh handler reads through currentItem.
            pagerAdapter
                .add(
                    DailyOrderTabFragment.create(
                        OrderType.STOCK
                    )
                )
                .add(DailyOrderTabFragment.create(OrderType.VIOP)).commit()
        }

        // Runs after the adapter is filled, so the tab layout builds one tab for each added
        // fragment.
        tabLayout.setupWithViewPager(fragmentPagerView)
    }

}
