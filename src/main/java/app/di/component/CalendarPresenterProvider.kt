/*
 * Component interface that supplies a CalendarPresenter; its builder takes the CalendarView
 * through withView.
 */
package app.di.component

import app.base.ComponentBuilder

interface CalendarPresenterProvider {
    fun get(): CalendarPresenter

    interface Builder : ComponentBuilder<Builder, CalendarPresenterProvider> {
        fun withView(view: CalendarView): Builder
    }
}
