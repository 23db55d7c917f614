/*
 * Shows one daily order as a scrolling name/value list with an optional action button at the
 * bottom. createIntent packs the order (Parceler-wrapped), tab id, button flag and title into the
 * intent extras. onCreate reads the title and the flag, and the lazily built presenter reads the
 * order and the tab id from those same extras. The presenter then drives the screen through the
 * DailyOrderView2 callbacks (progress, details, and message dialogs), and closing any dialog
 * finishes the activity with RESULT_OK.
 */
package com.mirovel.android.phillipcapital.modules.tradedailyorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.ui.BaseActivity
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.utilities.model.NameValue
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import dailyorder.DailyOrderActionPresenter
import dailyorder.DailyOrderComponent
import dailyorder.DailyOrderView2
import dailyorder.NameValueAdapter
import app.util.DialogType
import app.util.ViewUtils
import app.util.bindView
import app.util.showDialog
import org.parceler.Parcels

class DailyOrderDetailActivity : BaseActivity(), DailyOrderView2 {

    companion object IntentFactory {
        private const val EXTRAS_DAILY_ORDER_ITEM = "EXTRAS_DAILY_ORDER_ITEM"
        private const val EXTRAS_TAB_ID = "EXTRAS_TAB_ID"
        private const val EXTRAS_SHOW_APPROVE_BUTTON = "EXTRAS_SHOW_APPROVE_BUTTON"
        private const val EXTRAS_TITLE = "EXTRAS_TITLE"

        /**
         * Builds the intent this screen reads. The order is wrapped with Parcels.wrap so the
         * presenter can unwrap it, and the title and button flag must be set because onCreate
         * throws when either is missing.
         */
        fun createIntent(context: Context, dailyOrderItem: DailyOrderDisplay, tabId: String, showApproveButton: Boolean, title: String): Intent {
            return Intent(context, DailyOrderDetailActivity::class.java).apply {
                putExtra(EXTRAS_DAILY_ORDER_ITEM, Parcels.wrap(dailyOrderItem))
                putExtra(EXTRAS_TAB_ID, tabId)
                putExtra(EXTRAS_SHOW_APPROVE_BUTTON, showApproveButton)
                putExtra(EXTRAS_TITLE, title)
            }
        }
    }

    private val toolbar: PhillipToolbar by bindView(R.id.activityDailyOrderDetail_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.activityDailyOrderDetail_recyclerView)
    private val stateLayout: StateLayout by bindView(R.id.activityDailyOrderDetail_stateLayout)
    private val textViewApproveButton: TextView by bindView(R.id.activityDailyOrderDetail_textView_approveButton)

    /**
     * Built on first access, which is the loadWarnings call at the end of onCreate, so the extras
     * are read only once. A missing tab id becomes an empty string.
     */
    private val presenter: DailyOrderActionPresenter by lazy {
        DailyOrderComponent
            .builder()
            .applyTo(AppComponentHolder.instance.getComponent())
            .withViewable(this)
            .withDailyOrder(
                Parcels.unwrap<DailyOrderDisplay>(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and above use the typed getParcelable overload; older releases
                        // use the untyped call with the same key.
                        intent?.extras?.getParcelable(
                            EXTRAS_DAILY_ORDER_ITEM,
                            Parcelable::class.java)
                    } else {
                        intent?.extras?.getParcelable(EXTRAS_DAILY_ORDER_ITEM)
                    }
                )
            )
            .withTabId(intent?.extras?.getString(EXTRAS_TAB_ID) ?: "")
            // A missing extra means the button is shown
            .withDeleteFlag(intent?.extras?.get(EXTRAS_SHOW_APPROVE_BUTTON) as? Boolean ?: true)
            .withLifecycleOwner(this)
            .build()
            .get()
    }

    private val adapter: NameValueAdapter by lazy { NameValueAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_daily_order_detail)
        toolbar.setup()
        // error throws IllegalStateException, so launching without a title crashes instead of
        // showing an empty toolbar.
        toolbar.setTitle(intent?.extras?.getCharSequence(EXTRAS_TITLE) ?: error("Required extra '$EXTRAS_TITLE' is missing."))

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        updateApproveButtonVisibility()
        // Clicks go to onCloseClick, which asks the presenter to delete the order.
        textViewApproveButton.setOnClickListener(this::onCloseClick)

        presenter.loadWarnings()
    }

    /**
     * Reads the flag strictly: a missing or non-Boolean extra throws IllegalStateException here,
     * while the presenter builder substitutes true for the same case.
     */
    fun updateApproveButtonVisibility() {
        val shouldShowApproveButton = intent?.extras?.get(EXTRAS_SHOW_APPROVE_BUTTON) as? Boolean ?: error("Required extra '$EXTRAS_SHOW_APPROVE_BUTTON' is missing.")
        when (shouldShowApproveButton) {
            true -> ViewUtils.show(textViewApproveButton)
            false -> ViewUtils.hide(textViewApproveButton)
        }
    }

    override fun showProgress() {
        // Keeps the current content visible under the progress indicator instead of replacing it.
        stateLayout.showProgressOverContent()
    }

    override fun hideProgress() {
        stateLayout.showContent()
    }

    override fun showErrorMessage(throwable: Throwable, message: String) {
        showDialog {
            this.message = message
            confirmText = "Kapat"
            callback = DialogType.ERROR
            // Dismissing the dialog returns RESULT_OK with an empty intent and closes the screen,
            // so the caller gets the same result after an error as after a success.
            onCancel = {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun showMessage(message: String) {
        showDialog {
            this.message = message
            confirmText = "Kapat"
            callback = DialogType.SUCCESS
            // Same close path as the error dialog; only the dialog type differs.
            onCancel = {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun showDetails(itemList: List<NameValue>) {
        // Switching to content before setting the items also clears a progress overlay even if
        // hideProgress was not called first.
        stateLayout.showContent()
        adapter.setItems(itemList)
    }

    private fun onCloseClick(view: View) {
        // The clicked view is ignored; every click triggers the presenter's delete action.
        presenter.deleteOrder()
    }
}
