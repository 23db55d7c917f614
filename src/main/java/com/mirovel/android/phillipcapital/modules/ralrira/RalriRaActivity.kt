/*
 * Shows the detail screen for one symbol, with a data tab, an optional depth tab, toolbar actions
 * and buy/sell buttons. The caller passes either a Parceler-wrapped Symbol or a symbol code in the
 * intent. A presenter, built lazily from those extras, takes this activity as its view. onCreate
 * binds the views, links the pager to the tab strip, wires the buy/sell clicks and then calls
 * presenter.initialize(). From then on the presenter calls back into the view methods here to set
 * the title, tabs, icons, messages and navigation. Back behaviour depends on whether the screen
 * was opened from a notification.
 */
package com.mirovel.android.phillipcapital.modules.ralrira

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.SymbolGroup as UserMyPage
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.alert.AlertAddActivity
import com.mirovel.android.phillipcapital.modules.tradestockorder.StockOrderActivity
import com.mirovel.android.phillipcapital.modules.tradevioporder.ViopOrderActivity
import com.mirovel.android.phillipcapital.uikit.PCPagerTab
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.dialog.SelectionType
import app.util.bindView
import app.util.hide
import app.util.startMainActivity
import app.util.show
import app.util.showSnack
import app.util.showToast
import logging.Logger
import org.parceler.Parcels
import app.galvono.DepthFragment
import app.galvono.PermissionProvider
import app.ralrira.QuoteComponentFactory
import app.ralrira.RalriRaFragment
import app.ralrira.RalriRaListener
import app.ralrira.RalriRaPresenter
import app.ralrira.RalriRaView2
import app.ui.BaseActivity

class RalriRaActivity : BaseActivity(), RalriRaView2, PermissionProvider, RalriRaListener {

    companion object factory {
        /**
         * When both are given, only the symbol is stored and symbolCode is dropped. When neither
         * is given, only the notification flag is set.
         */
        fun createIntent(context: Context, symbol: Symbol? = null, symbolCode: String? = null,
                         isNotification: Boolean = false): Intent {
            val intent = Intent(context, RalriRaActivity::class.java)
            if (symbol != null) {
                // The value from Symbol.createClone is wrapped with Parceler so it can travel as a
                // Parcelable extra.
                intent.putExtra("EXTRAS_SYMBOL", Parcels.wrap(Symbol.createClone(symbol)))
            } else if (symbolCode != null) {
                intent.putExtra("EXTRAS_SYMBOL_CODE", symbolCode)
            }
            intent.putExtra("EXTRAS_IS_NOTIFICATION", isNotification)
            return intent
        }
    }


    private val phillipToolbar: PhillipToolbar by bindView(R.id.activityRalriRa_phillipToolbar)

    private val stateLayout: StateLayout by bindView(R.id.activityRalriRa_stateLayout)

    private val pcPagerTab: PCPagerTab by bindView(R.id.activityRalriRa_pcPagerTab)

    private val fragmentPagerView: FragmentPagerView by bindView(R.id.activityRalriRa_fragmentPagerView)

    private val linearLayoutBuySellContainer: LinearLayout by bindView(R.id.activityRalriRa_linearLayout_buySellContainer)

    private val textViewBuy: TextView by bindView(R.id.activityRalriRa_textView_buy)

    private val textViewSell: TextView by bindView(R.id.activityRalriRa_textView_sell)

    /**
     * Built on first access, after the intent is available. In onCreate that first access is
     * presenter.initialize(), because the click lambdas only read it when tapped.
     */
    private val presenter: RalriRaPresenter by lazy {
        val extras = intent?.extras
        val symbol = if (extras != null && extras.containsKey("EXTRAS_SYMBOL")) {
            // API 33 and above use the typed getParcelable overload. Older versions fall back to
            // the untyped one.
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable("EXTRAS_SYMBOL", Parcelable::class.java)
            } else {
                extras.getParcelable("EXTRAS_SYMBOL")
            }
            // The symbol is null if the wrapped value is missing or does not unwrap to a Symbol.
            parcelable?.let { Parcels.unwrap<Any>(it) as? Symbol }
        } else null
        val symbolCode = intent?.extras?.getString("EXTRAS_SYMBOL_CODE")
        QuoteComponentFactory.builder()
                .withLifecycleOwner(this)
                .applyTo(AppComponentHolder.appComponent())
                .withSymbol(symbol)
                .withSymbolCode(symbolCode)
                .withViewable(this)
                .build()
                .get()
    }

    private fun showMyPagesDialog() {
        val properties = ListDialogProperties<UserMyPage>()
        properties.setSelectionType(SelectionType.MULTI_SELECT)
        properties.setTitle("Sayfama Ekle / Çıkar")
        // Each item's checkbox starts from presenter.isInMyPage. Confirming passes the whole
        // checked list to toggleMyPages.
        properties.setItems(presenter.getUserMyPageList())
        properties.setPositiveText("Tamam")
        properties.setOnPositiveClick { selected: List<UserMyPage> -> presenter.toggleMyPages(selected) }
        properties.setNegativeText("İptal")
        properties.setTextProvider { it.name }
        properties.setSelectedProvider { presenter.isInMyPage(it) }
        val dialog = ListDialog(this, properties)
        // If show throws, it is only logged and no dialog appears.
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun showMessage(toast: String) {
        // The Context extension, as the member showToast shows a message state with a retry
        (this as Context).showToast(toast)
    }

    override fun showPermissions(symbol: Symbol, showDepth: Boolean,
                                 showData: Boolean, showAlarm: Boolean,
                                 showBuySell: Boolean, modulePermission: ModulePermission?) {
        // The tab strip is visible if either tab applies, even when only the data tab ends up in
        // the pager.
        if (showData || showDepth) {
            pcPagerTab.show()
        } else pcPagerTab.hide()
        if (showAlarm) {
            phillipToolbar.setRightSecondaryIcon(R.drawable.ic_bildirim) { presenter.onAlarmClick() }
        } else phillipToolbar.hideRightSecondary()
        if (showBuySell) {
            linearLayoutBuySellContainer.show()
        } else linearLayoutBuySellContainer.hide()

        // The adapter is cleared and rebuilt on every call, with the data fragment always first.
        // This keeps repeated calls from stacking tabs.
        val pagerAdapter = fragmentPagerView.getPagerAdapter().clear().add(RalriRaFragment.newInstance("RalriRaDataFragment", "Veriler", symbol))

        // The depth tab needs both the flag and a non-null permission. With showDepth true and a
        // null permission, only the data tab is added.
        if (showDepth && modulePermission != null) {
            pagerAdapter.add(DepthFragment.newInstance(symbol, modulePermission))
        }

        // Nothing added above reaches the pager until this commit.
        pagerAdapter.commit()

    }

    override fun showInfo(title: String) {
        phillipToolbar.setTitle(title)
    }

    override fun onRalriRaChanged(ralriRa: RalriRa) {
        presenter.setRalriRa(ralriRa)
    }

    /**
     * The PermissionProvider value is re-read from the presenter on every access, not cached.
     */
    override val modulePermission: ModulePermission?
        get() {
            return presenter.getDepthPermission()
        }

    override fun placeOrder(symbol: Symbol, buySellType: OrderType) {
        // The stock order screen opens only inside requireLogin. It gets its extras from
        // StockOrderActivity.createSymbolBundle.
        requireLogin {
            startActivity(Intent(this,
                    StockOrderActivity::class.java)
                    .also { it.putExtras(Bundle().also { bundle -> bundle.putAll(StockOrderActivity.createSymbolBundle(symbol)) }) })
        }
    }

    override fun showLink(message: String) {
        showSnack(message)
    }

    override fun addToWatchlist(symbol: Symbol) {
        // Only the symbol's cloudCode is handed to the alert screen.
        startActivity(AlertAddActivity.createIntent(this, symbol.cloudCode))
    }

    override fun onBack() {
        stateLayout.showProgress()
    }

    override fun onRefresh() {
        stateLayout.showContent()
    }

    /**
     * Same flow as placeOrder, except it opens the VİOP order screen with
     * ViopOrderActivity.createBundle.
     */
    override fun placeOrderWithSide(symbol: Symbol, buySellType: OrderType) {
        requireLogin {
            startActivity(Intent(this,
                    ViopOrderActivity::class.java).also { it.putExtras(Bundle().also { bundle -> bundle.putAll(ViopOrderActivity.createBundle(symbol)) }) })
        }
    }

    /**
     * Both states show the favourite icon and open the same dialog. true shows ic_favori and false
     * shows ic_favori_aktif.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            phillipToolbar.setRightIcon(R.drawable.ic_favori) { showMyPagesDialog() }
        } else phillipToolbar.setRightIcon(R.drawable.ic_favori_aktif) { showMyPagesDialog() }
    }

    override fun showToast(message: String) {
        // This shows a message state in the layout rather than a toast. Its retry button calls
        // presenter.fetchRalriRa().
        stateLayout.showMessage().message(message).positiveText("TEKRAR DENE").positiveClickListener {
            presenter.fetchRalriRa()
        }
    }

    override fun onRetry() {
        phillipToolbar.hideRight()
    }

    override fun onBackPressed() {
        // It throws only when the intent or its extras are null. If extras exist but lack the key,
        // getBoolean returns false. createIntent always sets this key.
        val isNotification = intent?.extras?.getBoolean("EXTRAS_IS_NOTIFICATION")
                ?: throw IllegalStateException("Required extra 'EXTRAS_IS_NOTIFICATION' is missing.")
        // Opened from a notification: go to the home screen instead of the previous one
        if (isNotification) {
            startMainActivity()
            // finish runs after startMainActivity so this screen is removed rather than left
            // behind the home screen.
            finish()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_symbol_detail)

        // The toolbar back icon goes through onBackPressed, so the notification rule applies to it
        // as well.
        phillipToolbar.setLeftIconToBack { onBackPressed() }

        // The fragment manager must be set before the tab strip is attached and before any
        // showPermissions call fills the adapter.
        fragmentPagerView.setFragmentManager(supportFragmentManager)
        pcPagerTab.setupWithViewPager(fragmentPagerView)

        textViewBuy.setOnClickListener { presenter.onBuyClick() }
        textViewSell.setOnClickListener { presenter.onSellClick() }

        // This comes last so every view and listener is ready before the presenter starts calling
        // back.
        presenter.initialize()

    }

}
