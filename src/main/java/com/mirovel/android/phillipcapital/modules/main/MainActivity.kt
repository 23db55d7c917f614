/*
 * Main screen that switches a FragmentSwitchView among five fragments, driven by a bottom tab bar
 * and by a side-drawer menu. Tab taps and the matching side-menu items call the same open methods.
 * Each open method clears every tab highlight, moves to a fixed fragment index and highlights one
 * tab. The portfolio, buy/sell and licence entries run inside requireLogin. The back button closes
 * the drawer first. Otherwise the app exits only on a second press within two seconds. In debug
 * mode a side-menu text opens a token dialog.
 */
package com.mirovel.android.phillipcapital.modules.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.component.CalendarFragment
import app.market.MarketsFragment
import app.portfolio4.PortfolioMenuFragment
import app.sidemenu.SideMenuAdapter
import app.sidemenu.SideMenuItem
import app.sidemenu.TokenDialog
import app.symbols.MyPageFragment
import app.trademenu.TradeMenuFragment
import app.ui.BaseActivity
import utils.AppConfig
import app.util.bind
import app.util.ViewUtils
import app.util.showToast
import com.mirovel.android.core3.view.fragment.FragmentSwitchView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.about.AboutActivity
import com.mirovel.android.phillipcapital.modules.alert.AlertListActivity
import com.mirovel.android.phillipcapital.modules.license.LicenseListActivity

class MainActivity : BaseActivity() {

    companion object {

        /**
         * NEW_TASK plus CLEAR_TASK clears the current task and makes MainActivity its root. The
         * fade transition is applied only when the context is an Activity, because
         * overridePendingTransition exists only there. For other contexts the safe cast yields
         * null and the call is skipped.
         */
        fun start(context: Context, shouldShowAdds: Boolean = false) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(EXTRAS_SHOULD_SHOW_ADDS, shouldShowAdds)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            (context as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        private const val EXTRAS_SHOULD_SHOW_ADDS: String = "EXTRAS_SHOULD_SHOW_ADDS"

        /**
         * Each tab handler forwards to the matching open method, so a tab tap and the same
         * side-menu item take one path.
         */
        private fun onMyPageTabClicked(activity: MainActivity, view: View) {
            activity.openMyPage()
        }

        private fun onMarketTabClicked(activity: MainActivity, view: View) {
            activity.openMarkets()
        }

        private fun onCalendarTabClicked(activity: MainActivity, view: View) {
            activity.openCalendar()
        }

        private fun onPortfolioTabClicked(activity: MainActivity, view: View) {
            activity.openPortfolio()
        }

        private fun onBuySellTabClicked(activity: MainActivity, view: View) {
            activity.openBuySell()
        }

        // Does nothing; having a listener makes the container consume its clicks
        private fun onMenuButtonClicked(view: View) {
        }

        /**
         * Wired only when AppConfig reports debug mode, in onCreate.
         */
        private fun onFirebaseTextClicked(activity: MainActivity, view: View) {
            TokenDialog(activity).show()
        }
    }

    private val drawerLayout: DrawerLayout by bind(R.id.activityMain_drawerLayout)

    private val linearLayoutContainer: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_container)

    private val fragmentSwitchView: FragmentSwitchView by bind(R.id.activityMain_fragmentSwitchView)

    private val recyclerViewSideMenu: RecyclerView by bind(R.id.layoutSideMenu_recyclerView)

    private val textViewFirebase: TextView by bind(R.id.layoutSideMenu_textView_firebase)

    private val linearLayoutMyPageTab: LinearLayout by bind(R.id.layoutMainTab_linearLayout_mypage)

    private val linearLayoutMarketTab: LinearLayout by bind(R.id.layoutMainTab_linearLayout_markets)

    private val linearLayoutCalenderTab: LinearLayout by bind(R.id.layoutMainTab_linearLayout_calender)

    private val linearLayoutPortfolioTab: LinearLayout by bind(R.id.layoutMainTab_linearLayout_portfolio)

    private val linearLayoutBuySellTab: LinearLayout by bind(R.id.layoutMainTab_linearLayout_buysell)

    /**
     * True during the two seconds after a first back press with the drawer closed. Only
     * onBackPressed sets and resets it.
     */
    private var backPressedOnce: Boolean = false

    /**
     * The drawer is closed before routing, so it is already closing when a fragment switch or new
     * activity starts. The five tab items reuse the open methods, while the other items launch
     * activities with empty extras bundles.
     */
    private val sideMenuAdapter: SideMenuAdapter = SideMenuAdapter { sideMenuItem ->
        drawerLayout.closeDrawer(GravityCompat.START)
        when (sideMenuItem) {
            SideMenuItem.MYPAGE -> openMyPage()
            SideMenuItem.MARKETS -> openMarkets()
            SideMenuItem.CALENDAR -> openCalendar()
            SideMenuItem.PORTFOLIO -> openPortfolio()
            SideMenuItem.BUY_SELL -> openBuySell()
            SideMenuItem.NOTIFICATIONS ->
                startActivity(
                    Intent(this, AlertListActivity::class.java)
                        .putExtras(Bundle())
                )
            SideMenuItem.LICENCE ->
                requireLogin {
                    startActivity(
                        Intent(this, LicenseListActivity::class.java)
                            .putExtras(Bundle())
                    )
                }
            SideMenuItem.ABOUT ->
                startActivity(
                    Intent(this, AboutActivity::class.java)
                        .putExtras(Bundle())
                )
            SideMenuItem.CONTACT -> {
                // The recipient comes from the AppConfig entry "contactUsMail" and is wrapped in a
                // one-element array, as EXTRA_EMAIL expects an array.
                sendContactEmail(arrayOf(AppConfig.getUrl("contactUsMail")), "Bize Yazın!")
            }
            else -> {
            }
        }
    }

    /**
     * Clearing, switching to index 4 and highlighting all sit inside the requireLogin block. They
     * therefore happen together or not at all, and the previous tab stays shown otherwise.
     */
    private fun openBuySell() {
        requireLogin {
            clearTabSelection()
            fragmentSwitchView.setCurrentItem(4)
            linearLayoutBuySellTab.setSelected(true)
        }

    }

    /**
     * Index 2 is the third fragment added in onCreate, CalendarFragment. The add order there and
     * these indices must stay in step.
     */
    private fun openCalendar() {
        clearTabSelection()
        fragmentSwitchView.setCurrentItem(2)
        linearLayoutCalenderTab.setSelected(true)
    }

    /**
     * Index 1 is MarketsFragment, the second fragment added in onCreate.
     */
    private fun openMarkets() {
        clearTabSelection()
        fragmentSwitchView.setCurrentItem(1)
        linearLayoutMarketTab.setSelected(true)
    }

    /**
     * Index 0 is MyPageFragment. onCreate also calls this method to set the starting tab.
     */
    private fun openMyPage() {
        clearTabSelection()
        fragmentSwitchView.setCurrentItem(0)
        linearLayoutMyPageTab.setSelected(true)
    }

    /**
     * Index 3 is PortfolioMenuFragment, gated by requireLogin in the same way as openBuySell.
     */
    private fun openPortfolio() {
        requireLogin {
            clearTabSelection()
            fragmentSwitchView.setCurrentItem(3)
            linearLayoutPortfolioTab.setSelected(true)
        }

    }

    /**
     * ACTION_SENDTO with a bare mailto: URI restricts handlers to mail apps. If none is installed,
     * startActivity throws and a toast is shown instead of crashing.
     */
    private fun sendContactEmail(emailAddresses: Array<String>, emailSubject: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:") // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        try {
            startActivity(emailIntent)
        } catch (ex: ActivityNotFoundException) {
            showToast("Aksiyonu gerçekleştirecek uygulama bulunamadı.")
        }

    }

    /**
     * Called before each open method sets its own tab, so at most one tab stays highlighted.
     */
    private fun clearTabSelection() {
        linearLayoutCalenderTab.setSelected(false)
        linearLayoutMyPageTab.setSelected(false)
        linearLayoutPortfolioTab.setSelected(false)
        linearLayoutMarketTab.setSelected(false)
        linearLayoutBuySellTab.setSelected(false)
    }

    @SuppressLint("WrongConstant")
    fun toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            if (backPressedOnce) {
                finishAffinity()
                return
            }
            backPressedOnce = true
            Toast.makeText(this, getString(R.string.Uygulamadan_cikmak_icin_tekrar_basiniz_), Toast.LENGTH_SHORT).show()
            // Handler() binds to the calling thread's looper, here the main thread, so the reset
            // runs on the UI thread after 2000 ms.
            Handler().postDelayed({
                backPressedOnce = false
            }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        recyclerViewSideMenu.layoutManager = LinearLayoutManager(this)
        recyclerViewSideMenu.adapter = sideMenuAdapter
        //fragment switch config
        fragmentSwitchView.setFragmentManager(supportFragmentManager)
        fragmentSwitchView.pagerAdapter
            .add(MyPageFragment.newInstance("Sayfam"))
            .add(MarketsFragment.newInstance())
            .add(CalendarFragment.newInstance("Takvim"))
            .add(PortfolioMenuFragment.newInstance("Portföyüm"))
            .add(TradeMenuFragment.newInstance("Al-Sat"))
            .commit()

        // The tab handlers receive this activity explicitly because they live in the companion
        // object.
        linearLayoutMyPageTab.setOnClickListener { v -> onMyPageTabClicked(this, v) }
        linearLayoutMarketTab.setOnClickListener { v -> onMarketTabClicked(this, v) }
        linearLayoutCalenderTab.setOnClickListener { v -> onCalendarTabClicked(this, v) }
        linearLayoutPortfolioTab.setOnClickListener { v -> onPortfolioTabClicked(this, v) }
        linearLayoutBuySellTab.setOnClickListener { v -> onBuySellTabClicked(this, v) }

        linearLayoutContainer.setOnClickListener { v -> onMenuButtonClicked(v) }
        // Shows MyPageFragment and highlights its tab so the screen starts with one tab selected.
        openMyPage()

        // Outside debug mode the token text is hidden and gets no click listener.
        if (AppConfig.isDebugMode()) {
            ViewUtils.show(textViewFirebase)
            textViewFirebase.setOnClickListener { v -> onFirebaseTextClicked(this, v) }
        } else {
            ViewUtils.hide(textViewFirebase)
        }
    }
}
