/*
 * Declares a component that hands out an AlertListPresenter once given its list view.
 */
package alert.ui

import app.base.ComponentBuilder

interface AlertListComponent {
    fun get(): AlertListPresenter

    interface Builder : ComponentBuilder<Builder, AlertListComponent> {
        fun setView(viewable: AlertListView): Builder
    }
}
