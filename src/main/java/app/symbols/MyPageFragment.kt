/*
 * Shows the user's my pages as tabs over a pager, with one SymbolDataFragment per page. When the
 * view is created it shows progress and asks the presenter to load. The presenter answers through
 * showEntities, which builds the pager, or through showError, which offers to add a list. Page
 * changes go back to the presenter, which keeps the selected entity that the edit actions read for
 * their extras.
 */
package app.symbols

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.base.AppComponentHolder
import app.symboldata.SymbolDataFragment
import app.symboldata.ViewMode
import app.ui.BaseFragment
import com.mirovel.android.core.view.ViewIdGenerator
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.mypage.MultiMyPageEditActivity
import com.mirovel.android.phillipcapital.modules.mypage.MyPageEditActivity
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import com.google.android.material.tabs.TabLayout
import cv.StateLayout
import logging.Logger
import app.ui.FragmentInfo
import app.util.bindView

class MyPageFragment: BaseFragment(), MyPageSelectView {

    companion object {

        /**
         * The title is passed as both of the first two FragmentInfo.create arguments; the non-null
         * assertion throws if create returns null.
         */
        fun newInstance(title: String): FragmentInfo {
            return FragmentInfo.create(title, title, MyPageFragment::class.java, null)!!
        }
    }

    override fun getLayoutResId() = R.layout.fragment_my_page

    private val presenter by lazy {
        DailyOrderComponentFactory.builder()
            .fragment(this)
            .appComponent(AppComponentHolder.getInstance().component)
            .build()
            .get()
    }
    private val phillipToolbar: PhillipToolbar by bindView(R.id.fragmentMyPage_phillipToolbar)
    private val tabLayout: TabLayout by bindView(R.id.fragmentMyPage_tabLayout)
    private val stateLayout: StateLayout by bindView(R.id.fragmentMyPage_stateLayout)
    private val imageViewAddButton: ImageView by bindView(R.id.fragmentMyPage_imageView_addButton)
    private val frameLayoutFragmentPagerContainer: FrameLayout by bindView(R.id.fragmentMyPage_frameLayout_fragmentPagerContainer)

    /**
     * Stays null until the first showEntities call, so later calls can skip rebuilding unless a
     * refresh is asked for.
     */
    private var fragmentPager: FragmentPagerView? = null
    /**
     * Picks the secondary toolbar icon: LIST shows ic_kare, and any other mode shows ic_list.
     */
    private var mode: ViewMode = ViewMode.LIST

    private fun updateViewMode() {
        phillipToolbar.setRightSecondaryIcon(
            if (this.mode == ViewMode.LIST) R.drawable.ic_kare else R.drawable.ic_list
        ) {
            // Toggles the layout mode of the page currently shown
            val pagerAdapter = fragmentPager?.pagerAdapter ?: return@setRightSecondaryIcon
            val fragment = pagerAdapter.getItem(fragmentPager?.currentItem ?: 0) as SymbolDataFragment?
            fragment?.let {
                val result = it.toggleAdapterMode()
                // A null result leaves the stored mode and the icon unchanged.
                if (result != null) {
                    updateViewMode()
                    this.mode = result
                }
            }
        }
    }

    private fun onAddClick(view: View) {
        val cActivity = activity ?: return
        val intent = Intent(cActivity, MultiMyPageEditActivity::class.java)
        val args = Bundle()

        intent.putExtras(args)
        cActivity.startActivity(intent)
    }

    /**
     * Passes the selected page's name and id as extras; with no selected entity the activity
     * starts with an empty bundle.
     */
    private fun onEditClick(view: View) {
        val cActivity = activity ?: return
        val intent = Intent(cActivity, MultiMyPageEditActivity::class.java)
        val args = Bundle()
        presenter.getSelectedEntity()?.apply {
            args.putString("EXTRAS_MY_PAGE_NAME", name)
            args.putLong("EXTRAS_MY_PAGE_ID", id)
        }

        intent.putExtras(args)
        cActivity.startActivity(intent)
    }

    private fun selectMyPage(page: MyPageEntity) {
        presenter.setSelectedEntity(page)
    }

    override fun showEntities(selectedIndex: Int, entities: List<MyPageEntity>, shouldRefresh: Boolean) {
        Logger.debug("MyPageFragment", "showItems: selectedIndex: $selectedIndex - items: $entities - shouldRefresh: $shouldRefresh")
        // The pager is rebuilt only on a forced refresh or the first call; otherwise only the add
        // button and the content state are updated.
        if (shouldRefresh || fragmentPager == null) {
            frameLayoutFragmentPagerContainer.removeAllViews()
            fragmentPager = FragmentPagerView(requireContext()).apply {
                this.shouldSaveState = false

                fragmentManager = childFragmentManager
                id = ViewIdGenerator.generateViewId()
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                frameLayoutFragmentPagerContainer.addView(this)

                pagerAdapter.also { pagerAdapter ->
                    pagerAdapter.clear()
                    entities.forEach {
                        pagerAdapter.add(
                            SymbolDataFragment.createForMyPage(it.name, ViewMode.LIST)
                        )
                    }
                    pagerAdapter.commit()
                }

                // This is set before the page listener is attached, so the first selection never
                // reaches onPageSelected; the next line selects the entity directly instead.
                currentItem = selectedIndex

                // getOrNull skips selection when the index is out of range, e.g. selectedIndex 3
                // with two entities.
                entities.getOrNull(selectedIndex)?.also { selectMyPage(it) }

                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

                    // Each page change refreshes the icon, then has the presenter select and
                    // persist the new index.
                    override fun onPageSelected(i: Int) {
                        updateViewMode()
                        presenter.selectEntityAt(i)
                        presenter.saveSelectedIndex(i)
                    }

                    override fun onPageScrollStateChanged(i: Int) {}
                })
            }
            tabLayout.setupWithViewPager(fragmentPager)
        }
        // The add button uses onEditClick, so it carries the selected page's extras to
        // MultiMyPageEditActivity.
        imageViewAddButton.setOnClickListener(this::onEditClick)
        stateLayout.showContent()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The presenter is told only when the fragment becomes hidden, always with false.
        if (!isVisibleToUser) {
            presenter.select(isVisibleToUser)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phillipToolbar.setup()
        phillipToolbar.setTitle("SAYFAM")

        phillipToolbar.setRightIcon(com.mirovel.android.phillipcapital.R.drawable.ic_d_zenle) {
            val cActivity = activity ?: return@setRightIcon
            val intent = Intent(cActivity, MyPageEditActivity::class.java)
            val args = Bundle()
            // Sends the same extras as onEditClick, but this icon opens MyPageEditActivity.
            presenter.getSelectedEntity()?.apply {
                args.putString("EXTRAS_MY_PAGE_NAME", name)
                args.putLong("EXTRAS_MY_PAGE_ID", id)
            }
            intent.putExtras(args)
            cActivity.startActivity(intent)
        }

        // Progress stays until loading leads to showEntities or showError.
        stateLayout.showProgress()
        presenter.load()

        phillipToolbar.setRightSecondaryIcon(R.drawable.ic_kare) { updateViewMode() }

        // Runs after the handler set above, so the icon and its toggle match the current mode.
        updateViewMode()
    }

    override fun showError(message: String) {
        phillipToolbar.setTitle("SAYFAM")
        // The positive button opens MultiMyPageEditActivity with no extras through onAddClick.
        stateLayout
            .showMessage()
            .message(message)
            .image(R.drawable.ic_liste_ekle)
            .positiveText("Liste Ekleyin")
            .positiveClickListener(this::onAddClick)
    }

    fun getSelectedMyPage(): MyPageEntity? {
        return presenter.getSelectedEntity()
    }

    fun setViewMode(mode: ViewMode) {
        // Only stores the mode; the icon changes on the next updateViewMode call.
        this.mode = mode
    }
}
