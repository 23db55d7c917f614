/*
 * Builder contract for a component that takes a CalendarChildView and a CalendarEntity and yields
 * a CalendarChildPresenter through get().
 */
package app.calendar.presenter

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity

import app.base.ComponentBuilder

interface CalendarChildComponent {

    interface Builder : ComponentBuilder<Builder, CalendarChildComponent> {

        fun setViewable(viewable: CalendarChildView): Builder

        fun setEntity(entity: CalendarEntity): Builder
    }

    fun get(): CalendarChildPresenter
}
