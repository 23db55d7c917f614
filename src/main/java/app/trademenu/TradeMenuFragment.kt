/*
 * Builds a trade menu screen whose toolbar and four rows lead to a StockOrderActivity, a
 * ViopOrderActivity, settings, or an external app found by package name. onViewCreated sets up the
 * toolbar and click listeners inside requireLogin, and the two order handlers wrap their
 * navigation in requireLogin again. The settings handler opens its activity without going through
 * requireLogin. The external-app handler launches the app when it is installed and otherwise opens
 * its store listing.
 */
package app.trademenu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.util.bindView
import app.ui.FragmentInfo
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.settings.SettingsActivity
import com.mirovel.android.phillipcapital.modules.tradestockorder.StockOrderActivity
import com.mirovel.android.phillipcapital.modules.tradevioporder.ViopOrderActivity
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class TradeMenuFragment : BaseTradeFragment() {

    /**
     * Layout id handed out through getLayoutResId.
     */
    private val layoutResId: Int = R.layout.fragment_trade_menu
    private val toolbar: PhillipToolbar by bindView(R.id.fragmentTradeMenu_phillipToolbar)
    private val linearLayoutStockOrder: LinearLayout by bindView(R.id.fragmentTradeMenu_linearLayout_stockOrder)
    private val linearLayoutViopOrder: LinearLayout by bindView(R.id.fragmentTradeMenu_linearLayout_viopOrder)
    private val linearLayoutSettings: LinearLayout by bindView(R.id.fragmentTradeMenu_linearLayout_settings)
    private val linearLayoutCqg: LinearLayout by bindView(R.id.fragmentTradeMenu_linearLayout_cqg)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All toolbar and listener setup happens only inside the block given to requireLogin, so
        // none of it is wired if that block is not run.
        requireLogin {
            with(toolbar) {
                setup()
                setTitle(getString(R.string.AL_SAT))
                setRightIcon(R.drawable.ic_k) {
                    logoutAndNavigateToMain()
                }
                setRightSecondaryIcon(R.drawable.ic_yenile) {
                    // no operation
                }
            }

            linearLayoutStockOrder.setOnClickListener {
                onStockOrderClick()
            }

            linearLayoutViopOrder.setOnClickListener {
                onViopOrderClick()
            }

            linearLayoutSettings.setOnClickListener {
                onSettingsClick()
            }

            linearLayoutCqg.setOnClickListener {
                onCqgClick()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a saved state with this flag set to true triggers logout on recreation; a null
        // bundle on first creation, or a missing or false flag, skips it because the safe call
        // yields null or getBoolean yields false.
        if (savedInstanceState?.getBoolean("EXTRAS_USER_LOGGED_OUT") == true) {
            logoutAndNavigateToMain()
        }
    }

    private fun onStockOrderClick() {
        requireLogin {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.let { activity ->
                val intent = Intent(activity, StockOrderActivity::class.java)
                // Only an empty extras bundle is attached, so the target activity receives no
                // values from this screen.
                intent.putExtras(Bundle())
                activity.startActivity(intent)
            }
        }
    }

    private fun onViopOrderClick() {
        requireLogin {
            activity?.let { activity ->
                val intent = Intent(activity, ViopOrderActivity::class.java)
                intent.putExtras(Bundle())
                activity.startActivity(intent)
            }
        }
    }

    private fun onSettingsClick() {
        // Unlike the two order screens, settings is opened without requireLogin.
        activity?.let { activity ->
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtras(Bundle())
            activity.startActivity(intent)
        }
    }

    private fun onCqgClick() {
        val pm = activity?.packageManager
        // getLaunchIntentForPackage returns null when the package is not installed, and pm is null
        // when there is no activity; both cases end in openCqgStorePage.
        val intent = pm?.getLaunchIntentForPackage("com.cqg.cqgm2.prod")
        // startActivity returns Unit, so the let result is non-null and the elvis branch runs only
        // when intent is null.
        intent?.let { safedIntent ->
            startActivity(safedIntent)
        } ?: openCqgStorePage()
    }

    private fun openCqgStorePage() {
        try {
            // Tries the market: scheme first; if starting it throws, for example because no app
            // handles that scheme, the web store URL is started instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cqg.cqgm2.prod")))
        } catch (throwable: Throwable) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cqg.cqgm2.prod")))
        }
    }

    companion object {
        /**
         * The title is passed twice to FragmentInfo.create together with an empty arguments
         * bundle.
         */
        fun newInstance(title: String): FragmentInfo {
            val arguments = Bundle()
            return FragmentInfo.create(title, title, TradeMenuFragment::class.java, arguments)
        }
    }
}
