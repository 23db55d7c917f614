/*
 * Shows the user's licenses on a swipe-to-refresh screen and acts as the view for a presenter that
 * drives it. The presenter is built lazily through an injector that receives this activity as its
 * view. The presenter then calls back into the show and hide methods, which toggle the data
 * container, the empty container, the buy button, progress and errors. onCreate wires the
 * listeners and calls presenter.onStart, and every onResume calls presenter.onRetry, so on first
 * launch both run in that order.
 */
package com.mirovel.android.phillipcapital.modules.license

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.BaseActivity
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.base.AppComponentHolder
import license.LicenseItem
import license.LicenseListAdapter
import license.LicenseListInjector
import license.LicenseListPresenter
import license.LicenseListView
import logging.Logger
import app.util.MessageType
import app.util.bindView
import app.util.gone
import app.util.visible

class LicenseListActivity : BaseActivity(), LicenseListView {
    private val phillipToolbar by bindView<PhillipToolbar>(R.id.activityLicenseList_phillipToolbar)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.activityLicenseList_swipeRefreshLayout)
    private val stateLayout by bindView<StateLayout>(R.id.activityLicenseList_stateLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.activityLicenseList_recyclerView)
    private val textViewBuyLicense by bindView<TextView>(R.id.activityAlertAdd_textView_buyLicense)
    private val linearLayoutDataContainer by bindView<LinearLayout>(R.id.activityLicenseList_linearLayou_dataContainer)
    private val linearLayoutEmptyContainer by bindView<LinearLayout>(R.id.activityLicenseList_linearLayou_emptyContainer)

    // Each item handed back by the adapter is only written to the log
    private val adapter by lazy {
        LicenseListAdapter { item: LicenseItem ->
            Logger.log("alex", item.toString())
        }
    }

    /**
     * Created on first use, which is the presenter.onStart call at the end of onCreate; the
     * refresh listener only captures it.
     */
    private val presenter: LicenseListPresenter by lazy {
        LicenseListInjector.builder().appComponent(AppComponentHolder.component)
            .view(this)
            .build()
            .get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any bound view is used, since the bound views are looked up in this layout.
        setContentView(R.layout.activity_license_list)

        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        textViewBuyLicense.setOnClickListener {
            // The license screen opens only from inside the requireLogin block.
            requireLogin {
                startActivity(LicenceActivity.newIntent(this@LicenseListActivity, true))
            }
        }

        phillipToolbar.setup()
        phillipToolbar.setTitle("L\u0130SANSLARIM")

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Called after the adapter is attached, so a list the presenter delivers right away has a
        // place to go.
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including right after onCreate, so the presenter is asked again
        // each time the user returns here.
        presenter.onRetry()
    }

    override fun showLicenseList() {
        // Hides the empty container; showEmptyState makes it visible again.
        linearLayoutEmptyContainer.gone()
    }

    override fun showEmptyState() {
        linearLayoutEmptyContainer.visible()
    }

    override fun hideEmptyState() {
        // Hides the data container; showLicenses makes it visible again before setting the items.
        linearLayoutDataContainer.gone()
    }

    override fun showLicenses(list: List<LicenseItem>) {
        linearLayoutDataContainer.visible()
        adapter.setItems(list)
    }

    override fun showBuyButton() {
        textViewBuyLicense.visible()
    }

    override fun hideBuyButton() {
        textViewBuyLicense.gone()
    }

    override fun showProgress() {
        stateLayout.showProgressOverContent()
    }

    override fun hideProgress() {
        // Only stops the swipe indicator; the state layout is switched back separately by
        // clearError through showContent.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessage(message = message, type = MessageType.ERROR)
    }

    override fun clearError() {
        stateLayout.showContent()
    }
}
