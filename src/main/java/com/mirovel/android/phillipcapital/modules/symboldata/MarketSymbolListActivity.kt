package com.mirovel.android.phillipcapital.modules.symboldata

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.symboldata.SymbolDataFragment
import app.symboldata.ViewMode
import app.ui.BaseActivity
import app.util.bind
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import org.parceler.Parcels

/**
 * The symbols of one market, as a list page under a toolbar titled with the market's name.
 */
class MarketSymbolListActivity : BaseActivity() {

    private val phillipToolbar by bind<PhillipToolbar>(R.id.activityMarketSymbolList_phillipToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_symbol_list)
        // Only newIntent puts this extra, wrapped with Parceler, so the activity is meant to be
        // started through newIntent.
        val market = Parcels.unwrap<Market>(intent.getParcelableExtra<Parcelable>(EXTRAS_MARKET))
        phillipToolbar.setup()
        phillipToolbar.setTitle(market.name)
        // On a restore the fragment manager brings back the page it already holds, so the page is
        // added only on a first start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val page = SymbolDataFragment.createForMarket(market, ViewMode.LIST)
            val fragment = Fragment.instantiate(this, page.className, page.arguments)
            supportFragmentManager.beginTransaction()
                .replace(R.id.activityMarketSymbolList_container, fragment, page.tag)
                .commit()
            // The only page is the one the user sees; pages load when told so, as a pager tells its current page.
            fragment.userVisibleHint = true
        }
    }

    companion object {
        private const val EXTRAS_MARKET = "EXTRAS_MARKET"

        /**
         * The market travels wrapped by Parcels and is unwrapped again in onCreate.
         */
        fun newIntent(context: Context, market: Market): Intent =
            Intent(context, MarketSymbolListActivity::class.java).putExtra(EXTRAS_MARKET, Parcels.wrap(market))
    }
}
