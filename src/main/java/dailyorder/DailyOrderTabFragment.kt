package dailyorder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.AppComponentHolder
import app.trademenu.BaseTradeFragment
import com.mirovel.android.core.configuration.trademodel.TabDefinition
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.mirovel.android.phillipcapital.R
import app.ui.FragmentInfo
import app.util.ViewUtils
import app.util.bindView

class DailyOrderTabFragment : BaseTradeFragment(), OrderListView {

    /**
     * Throws IllegalStateException on first access when the extra is absent or not a
     * OrderType, whereas the presenter below silently falls back to STOCK for the same
     * missing extra.
     */
    private val dailyOrderType: OrderType by lazy {
        arguments?.get(
            "EXTRAS_DAILY_ORDER_TYPE"
        ) as? OrderType
            ?: throw IllegalStateException("Required extra 'EXTRAS_DAILY_ORDER_TYPE' is missing.")
    }

    /**
     * Built lazily, so the component graph is created on first access, which happens in
     * onViewCreated through load(); the fragment itself is handed in as the view the presenter
     * reports back to.
     */
    private val presenter by lazy {
        OrderSummaryComponent.builder()
            .withDailyOrderType(
                arguments?.get(
                    "EXTRAS_DAILY_ORDER_TYPE"
                ) as? OrderType ?: OrderType.STOCK
            )
            .withViewable(this)
            .applyTo(AppComponentHolder.instance.component)
            .build().get()
    }

    /**
     * The three plain views are page indicators, and TabPageChangeListener shows one of them at a
     * time for pages 0 to 2.
     */
    private val linearLayoutTopTabContainer by bindView<LinearLayout>(R.id.fragmentDailyOrderTab_linearLayout_topTabContainer)
    private val fragmentPagerView by bindView<FragmentPagerView>(R.id.fragmentDailyOrderTab_fragmentReplaceView)
    private val view1 by bindView<View>(R.id.fragmentDailyOrderTab_view1)
    private val view2 by bindView<View>(R.id.fragmentDailyOrderTab_view2)
    private val view3 by bindView<View>(R.id.fragmentDailyOrderTab_view3)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_daily_order_tab
    }

    /**
     * Rebuilds the tab strip from scratch and adds one page to the pager adapter per item, so the
     * tab at index i and the page at index i always describe the same TabDefinition.
     */
    override fun showOrders(
        selectedTab: TabDefinition,
        items: List<TabDefinition>
    ) {
        val pagerAdapter = fragmentPagerView.pagerAdapter

        linearLayoutTopTabContainer.removeAllViews()
        val tabs = ArrayList<TextView>()
        // Each tab gets width 0 and weight 1, so all tabs share the container width equally; with
        // three items each takes a third.
        for ((position, item) in items.withIndex()) {
            val tab = View.inflate(
                context,
                R.layout.layout_daily_order_tab,
                null
            ) as TextView
            val linearParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            linearParams.weight = 1f
            tab.layoutParams = linearParams
            // Only the item named exactly "İptal" gets a longer label; every other name is shown
            // as is.
            tab.text = if (item.name == "İptal") "İptal Olan" else item.name
            linearLayoutTopTabContainer.addView(tab)
            tabs.add(tab)
            // The click handler captures this loop's position, so tapping the second tab moves the
            // pager to index 1 after clearing every other tab's selection.
            tab.setOnClickListener {
                tabs.forEach { it.isSelected = false }
                tab.isSelected = true
                fragmentPagerView.currentItem = position
            }

            pagerAdapter.add(
                DailyOrderListFragment.fragmentInfo(
                    dailyOrderType = dailyOrderType,
                    tabId = item.id
                )
            )

            // Posted so it runs after the current pass, once the pager has the new pages. For
            // example, with items A, B, C and selectedTab B, the pager jumps to index 1 and only B
            // is selected.
            fragmentPagerView.post {
                if (item.id == selectedTab.id) {
                    fragmentPagerView.currentItem = position
                    tab.isSelected = true
                } else {
                    tab.isSelected = false
                }
            }
        }

        // Notified once after all pages are added, so the pager sees the whole list in one update.
        pagerAdapter.notifyDataSetChanged()
        // Keeps the tab highlight in step when the user swipes instead of tapping.
        fragmentPagerView.addOnPageChangeListener(
            TabPageChangeListener(
                tabs = tabs,
                fragment = this@DailyOrderTabFragment
            )
        )
    }

    /**
     * Errors from the presenter go straight to the base fragment's handleError.
     */
    override fun showError(
        throwable: Throwable,
        message: String
    ) {
        handleError(
            throwable = throwable,
            message = message
        )
    }

    /**
     * Asks the page currently shown to reload its orders; nothing happens when getItem returns
     * null.
     */
    fun refreshCurrentPage() {
        (fragmentPagerView.pagerAdapter.getItem(fragmentPagerView.currentItem) as DailyOrderListFragment?)?.reloadOrders()
    }

    /**
     * Nested class, so it can reach the fragment's private pager and indicator views through the
     * fragment reference.
     */
    class TabPageChangeListener(
        private val tabs: List<TextView>,
        private val fragment: DailyOrderTabFragment
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            //do nothing
        }

        override fun onPageScrollStateChanged(state: Int) {
            //do nothing
        }

        override fun onPageSelected(position: Int) {
            tabs.forEach { it.isSelected = false }
            tabs[position].isSelected = true
            // Only the indicator view of the current page stays visible
            when (fragment.fragmentPagerView.currentItem) {
                0 -> {
                    ViewUtils.show(fragment.view1)
                    ViewUtils.hide(fragment.view2)
                    ViewUtils.hide(fragment.view3)
                }
                1 -> {
                    ViewUtils.hide(fragment.view1)
                    ViewUtils.show(fragment.view2)
                    ViewUtils.hide(fragment.view3)
                }
                2 -> {
                    ViewUtils.hide(fragment.view1)
                    ViewUtils.hide(fragment.view2)
                    ViewUtils.show(fragment.view3)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the presenter loads, so any pages added afterwards through showOrders are
        // hosted by this fragment's child manager.
        fragmentPagerView.setFragmentManager(childFragmentManager)
        presenter.load()
    }

    companion object Factory {
        /**
         * Stores the type as a Serializable under the same key both lazy properties read, and
         * passes its name and label along with the fragment class.
         */
        fun create(dailyOrderType: OrderType): FragmentInfo {
            return FragmentInfo.create(
                dailyOrderType.name,
                dailyOrderType.label,
                DailyOrderTabFragment::class.java,
                Bundle().also {
                    it.putSerializable(
                        "EXTRAS_DAILY_ORDER_TYPE",
                        dailyOrderType
                    )
                }
            )
        }
    }

}
