/*
 * Screen for one calendar entry, which arrives in the intent as a Parceler-wrapped CalendarEntity.
 * onCreate sets the layout and titles the toolbar with the entry's event name. It then builds the
 * presenter through the Dagger component with this view and the entity, and starts it. The
 * presenter reports back through showLoading, hideLoading and showChildren; the detail text goes
 * in one view and the children's event names, one per line, go below it.
 */
package com.mirovel.android.phillipcapital.modules.ecalendar.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ProgressBar
import android.widget.TextView
import app.base.AppComponentHolder
import app.calendar.presenter.CalendarChildView
import app.calendar.presenter.DaggerCalendarChildComponent
import app.ui.BaseActivity
import app.util.bindView
import app.util.gone
import app.util.visible
import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import org.parceler.Parcels

/** Detail of one economic calendar entry: its text and its sub-entries. */
class ECalendarDetailActivity : BaseActivity(), CalendarChildView {
    private val toolbar by bindView<PhillipToolbar>(R.id.activityECalendarDetail_toolbar)
    private val progressBar by bindView<ProgressBar>(R.id.activityECalendarDetail_progressBar)
    private val textViewDetail by bindView<TextView>(R.id.activityECalendarDetail_textView_detail)
    private val textViewChildren by bindView<TextView>(R.id.activityECalendarDetail_textView_children)

    private val entity: CalendarEntity by lazy {
        // Unwrapped on first access, which happens in onCreate once the intent is available.
        Parcels.unwrap<CalendarEntity>(intent.getParcelableExtra<Parcelable>(EXTRA_ENTITY))
    }

    /**
     * Lazy, so the component is built only when onCreate calls start, after the layout and the
     * entity are ready.
     */
    private val presenter by lazy {
        DaggerCalendarChildComponent.builder()
            .applyTo(AppComponentHolder.component)
            .setViewable(this)
            .setEntity(entity)
            .build()
            .get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecalendar_detail)
        toolbar.setup()
        toolbar.setTitle(entity.event ?: "")
        // Started last, because the presenter may call the show methods, which need the views from
        // the layout set above.
        presenter.start()
    }

    override fun showChildren(entity: CalendarEntity, children: List<CalendarEntity>, text: String?) {
        textViewDetail.text = text ?: ""
        // A null event name becomes an empty line, so each child keeps its own line. An empty list
        // gives empty text.
        textViewChildren.text = children.joinToString("\n") { it.event ?: "" }
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        progressBar.gone()
    }

    companion object {
        private const val EXTRA_ENTITY = "EXTRA_ENTITY"

        /**
         * Wraps the entity with Parceler so it travels as a Parcelable extra, which the entity
         * property unwraps.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newIntent(context: Context, entity: CalendarEntity, first: Boolean, second: Boolean, third: Boolean): Intent =
            Intent(context, ECalendarDetailActivity::class.java).putExtra(EXTRA_ENTITY, Parcels.wrap(entity))
    }
}
