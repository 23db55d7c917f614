/*
 * Declares the dependency component that supplies a MarketListPresenter once a view has been set
 * on its builder.
 */
package app.market

import app.base.ComponentBuilder

interface MarketListComponent {

    fun get(): MarketListPresenter

    interface Builder : ComponentBuilder<Builder, MarketListComponent> {

        fun setView(view: MarketListView): Builder
    }
}
