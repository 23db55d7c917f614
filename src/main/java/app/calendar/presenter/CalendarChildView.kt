/*
 * Display contract used by CalendarChildPresenter: a loading indicator on and off, then the
 * entity, its children and optional text.
 */
package app.calendar.presenter

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity

interface CalendarChildView {

    fun showChildren(entity: CalendarEntity, children : List<CalendarEntity>, text: String?)

    fun showLoading()

    fun hideLoading()
}
