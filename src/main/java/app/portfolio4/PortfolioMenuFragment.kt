/*
 * Shows the portfolio menu: a toolbar and three tappable rows that open the portfolio, daily
 * orders and password change screens. Callers get a FragmentInfo from newInstance instead of
 * constructing the fragment directly. On creation, restored state is checked for a logged-out
 * flag. View setup then runs inside requireLogin, where each row's click listener starts the
 * matching activity.
 */
package app.portfolio4

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.util.bindView
import app.ui.FragmentInfo
import app.trademenu.BaseTradeFragment
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.login.PasswordChangeActivity
import com.mirovel.android.phillipcapital.modules.tradedailyorder.DailyOrderActivity
import com.mirovel.android.phillipcapital.modules.tradeportfolio.PortfolioActivity
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class PortfolioMenuFragment : BaseTradeFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_portfolio_menu

    private val toolbar: PhillipToolbar by bindView(R.id.fragmentPortfolioMenu_phillipToolbar)

    private val linearLayoutMyPortfolio: LinearLayout by bindView(R.id.fragmentPortfolioMenu_linearLayout_myPortfolio)

    private val linearLayoutDailyOrders: LinearLayout by bindView(R.id.fragmentPortfolioMenu_linearLayout_dailyOrders)

    private val linearLayoutPasswordChange: LinearLayout by bindView(R.id.fragmentPortfolioMenu_linearLayout_changePassword)

    companion object {
        // Packs fromPortfolio into the args bundle under EXTRAS_FROM_PORTFOLIO; the same title
        // string serves as the tag, so two menus with equal titles share a tag.
        fun newInstance(
            title: String,
            fromPortfolio: Boolean = false
        ): FragmentInfo {
            val extras = Bundle().apply {
                putBoolean("EXTRAS_FROM_PORTFOLIO", fromPortfolio)
            }

            return FragmentInfo.create(
                title = title,
                tag = title,
                kClass = PortfolioMenuFragment::class.java,
                args = extras
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only restored state is checked, so a fresh creation with a null bundle never triggers
        // the logout; a missing key reads as false.
        savedInstanceState?.let { savedInstanceState ->
            val userLoggedOut = savedInstanceState
                .getBoolean("EXTRAS_USER_LOGGED_OUT")

            if (userLoggedOut) {
                logoutAndNavigateToMain()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar and listeners are configured only within the block handed to requireLogin, so
        // whatever that method does with the block governs the whole screen setup.
        requireLogin {
            toolbar.apply {
                setup()
                setTitle(getString(R.string.PORTFOY))
                // The right toolbar icon acts as a logout button, taking the same path onCreate
                // takes for a restored logged-out state.
                setRightIcon(R.drawable.ic_k) {
                    logoutAndNavigateToMain()
                }
            }

            linearLayoutMyPortfolio.setOnClickListener {
                onPortfolioClick(it)
            }

            linearLayoutDailyOrders.setOnClickListener {
                onDailyOrdersClick(it)
            }

            linearLayoutPasswordChange.setOnClickListener {
                onPasswordChangeClick(it)
            }
        }
    }

    private fun onPortfolioClick(clicked: View) {
        // When the fragment is not attached, activity is null and the tap does nothing; the extras
        // bundle passed along is empty.
        activity?.let { currentActivity ->
            Intent(currentActivity, PortfolioActivity::class.java).apply {
                putExtras(Bundle())
                currentActivity.startActivity(this)
            }
        }
    }

    private fun onDailyOrdersClick(clicked: View) {
        activity?.let { currentActivity ->
            Intent(currentActivity, DailyOrderActivity::class.java).apply {
                putExtras(Bundle())
                currentActivity.startActivity(this)
            }
        }
    }

    /**
     * Unlike the other two handlers, this uses the fragment's own startActivity with an intent
     * from PasswordChangeActivity.newIntent, flagged as coming from the portfolio.
     */
    private fun onPasswordChangeClick(clicked: View) {
        startActivity(
            context?.let {
                PasswordChangeActivity.newIntent(
                    context = it,
                    title = "ŞİFRE İŞLEMLERİ",
                    isFromPortfolio = true
                )
            }
        )
    }
}
