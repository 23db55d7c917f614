/*
 * Lists alerts as the view side of an AlertListPresenter. The presenter calls back into this
 * activity to show progress, errors, the alert list or an empty state. The presenter is built
 * lazily from the app component with this activity as its view, and the adapter is also created on
 * first use. Tapping an alert opens AlertAddActivity for that symbol's cloud code. The toolbar
 * plus icon and the empty-state button open it with no symbol. Pull-to-refresh goes to
 * presenter.onRefresh.
 */
package com.mirovel.android.phillipcapital.modules.alert

import alert.ui.AlertListAdapter
import alert.ui.AlertListPresenter
import alert.ui.AlertListView
import alert.ui.ModuleComponents
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.alert.Alert
import app.base.AppComponentHolder
import app.ui.BaseActivity
import app.util.MessageType
import app.util.ViewBinder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout

class AlertListActivity : BaseActivity(), AlertListView {

    private val phillipToolbar: PhillipToolbar by ViewBinder.bind(this, R.id.activityAlertList_phillipToolbar)
    private val swipeRefreshLayout: SwipeRefreshLayout by ViewBinder.bind(this, R.id.activityAlertList_swipeRefreshLayout)
    private val stateLayout: StateLayout by ViewBinder.bind(this, R.id.activityAlertList_stateLayout)
    private val recyclerView: RecyclerView by ViewBinder.bind(this, R.id.activityAlertList_recyclerView)

    /**
     * Being lazy, the component is first built when onCreate reaches presenter.onResume, with this
     * activity passed in as the view.
     */
    private val presenter: AlertListPresenter by lazy {
        ModuleComponents.create()
            .applyTo(AppComponentHolder.getComponent())
            .setView(this)
            .build()
            .get()
    }

    private val adapter by lazy {
        AlertListAdapter(
            itemView = {
                startActivity(Intent(AlertAddActivity.createIntent(this, it.symbol.cloudCode)))
            },
            onDeleteClickLsitener = {
                presenter.addFcmAlarm(it)
            }
        )
    }

    private fun refreshAlerts() {
        presenter.onRefresh()
    }

    private fun openAlertAdd(v: View) {
        startActivity(AlertAddActivity.createIntent(this))
    }

    override fun showProgress() {
        stateLayout.showProgressOverContent()
    }

    override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showErrorMessage(message: String) {
        showMessage(message, MessageType.ERROR)
    }

    override fun showAlerts(alerts: List<Alert>, showDefaultAlerts: Boolean) {
        adapter.replaceItems(alerts)
    }

    override fun hideEmptyState() {
        stateLayout.showContent()
    }

    /**
     * Each call rebuilds the message state with the given text and a button that opens
     * AlertAddActivity.
     */
    override fun showEmptyState(message: String) {
        stateLayout.showMessage()
            .message(message)
            .image(R.drawable.ic_liste_ekle_uyar_s)
            .positiveText("ALARM KUR")
            .positiveClickListener(::openAlertAdd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_list)
        phillipToolbar.setRightIcon(R.drawable.ic_ekle) {
            startActivity(AlertAddActivity.createIntent(this))
        }
        swipeRefreshLayout.setOnRefreshListener(::refreshAlerts)
        phillipToolbar.setup()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The list's layout manager and adapter are attached before this first presenter call, so
        // any alerts it delivers have a list to land in. presenter.onResume runs once here, and
        // presenter.onStart runs on every onResume, so the first showing calls onResume before
        // onStart.
        presenter.onResume()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }
}
