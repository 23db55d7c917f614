/*
 * Loads extra text for one CalendarEntity through the adapter's Single, then shows the entity's
 * children. A loading indicator is shown while the request runs and hidden on either outcome.
 */
package app.calendar.presenter

import android.annotation.SuppressLint

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity

import app.util.applySchedulers

class CalendarChildPresenter(
    private val viewable: CalendarChildView,
    private val rxAdapter: CalendarChildAdapter,
    private val item: CalendarEntity
) {

    @SuppressLint("CheckResult")
    private fun load() {
        viewable.showLoading()
        rxAdapter.observe().applySchedulers()
            .subscribe(::onLoaded, ::onLoadFailed)
    }

    private fun onLoaded(text: String?) {
        viewable.hideLoading()
        viewable.showChildren(item, item.childList, text)
    }

    private fun onLoadFailed(e: Throwable) {
        viewable.hideLoading()
        // A failure still shows the children, only with null text, so the list appears even when
        // the request fails.
        viewable.showChildren(item, item.childList, null)
    }

    fun start() {
        load()
    }
}
