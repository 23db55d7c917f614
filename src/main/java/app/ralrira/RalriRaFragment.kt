/*
 * Shows a symbol's RalriRa data in a RecyclerView inside a StateLayout. A presenter is built
 * lazily from the Symbol stored in the arguments, with this fragment as its view. Visibility
 * changes are forwarded to the presenter's load. The presenter answers through showLoading,
 * hideLoading, showError, showRalriRa and showWarning. The presenter is disposed when the view is
 * destroyed.
 */
package app.ralrira

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.ui.FragmentInfo
import app.ui.BaseFragment
import app.util.bindView
import app.util.showToast
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.license.LicenceActivity
import cv.StateLayout
import org.parceler.Parcels

class RalriRaFragment : BaseFragment(), RalriRaView {

    companion object {
        /**
         * Stores a clone of the symbol, wrapped by Parceler, under "EXTRAS_SYMBOL", the same key
         * the presenter reads back.
         */
        fun newInstance(tag: String, title: String, symbol: Symbol): FragmentInfo {
            val clonedSymbol = Symbol.createClone(symbol)
            val args = Bundle()
            args.putParcelable("EXTRAS_SYMBOL", Parcels.wrap(clonedSymbol))
            return FragmentInfo.create(tag, title, RalriRaFragment::class.java, args)
        }
    }

    /**
     * Built on first use, which can be the first setUserVisibleHint call. API 33 and up use the
     * typed getParcelable, and older levels use the untyped one.
     */
    private val presenter: RalriRaPresenter3 by lazy {
        ScreenComponentFactory.builder()
            .applyTo(AppComponentHolder.getComponent())
            .setLifecycleOwner(this)
            .setSymbol(
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Parcels.unwrap<Symbol>(arguments?.getParcelable("EXTRAS_SYMBOL", Parcelable::class.java))
                else
                    Parcels.unwrap<Symbol>(arguments?.getParcelable("EXTRAS_SYMBOL"))
            )
            .setViewable(this)
            .build()
            .get()
    }

    private val recyclerView: RecyclerView by bindView(R.id.fragmentRalriRaData_recyclerView)

    private val stateLayout: StateLayout by bindView(R.id.fragmentRalriRaData_stateLayout)

    /**
     * Technical analysis clicks go to the presenter. License clicks open LicenceActivity, but only
     * while an activity is attached and only from inside the block passed to requireLogin.
     */
    private val adapter: RalriRaAdapter by lazy {
        RalriRaAdapter(
            onClickTechnicalAnalysis = { presenter.openTradingView() },
            onLicenseButtonClick = {
                activity?.let { activity ->
                    requireLogin {
                        val intent = Intent(activity, LicenceActivity::class.java).apply {
                            putExtras(Bundle())
                        }
                        activity.startActivity(intent)
                    }
                }

            })
    }



    override fun getLayoutResId(): Int = R.layout.fragment_symbol_detail_data

    /**
     * Every visibility change, including becoming hidden, calls load with the new flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        presenter.load(isVisibleToUser)
    }

    override fun showLoading() {
        stateLayout.showProgress()
    }

    override fun hideLoading() {
        stateLayout.showContent()
    }

    override fun showError(message: String) {
        showToast(message)
    }

    /**
     * Tells the host activity first, if it implements RalriRaListener. compact is set before
     * setData so that the full rebind picks it up.
     */
    override fun showRalriRa(
        ralriRa: RalriRa,
        list: List<RalriRaAdapterItem>,
        compact:Boolean
    ) {
        (activity as? RalriRaListener)?.onRalriRaChanged(ralriRa)
        adapter.setCompact(compact)
        adapter.setData(ralriRa, list)
    }

    /**
     * Returns when detached. Otherwise it opens the URL in a Custom Tab with a toolbar in the
     * primary color, the page title shown and the URL bar hiding on scroll.
     */
    override fun showWarning(url: String) {
        val ctx = context ?: return
        val intent = CustomTabsIntent.Builder().apply {
            val colorParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ctx.getColor(com.mirovel.android.core.view.R.color.colorPrimary))
                .build()
            setDefaultColorSchemeParams(colorParams)
            setShowTitle(true)
            setUrlBarHidingEnabled(true)
        }.build()
        context?.let { intent.launchUrl(it, Uri.parse(url)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Disposes the presenter before the base class tears down the view.
     */
    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }


}
