/*
 * Exposes the trade settings presenter through get, with a builder whose withView supplies the
 * TradeSettingsView.
 */
package app.trade.order

import app.base.ComponentBuilder

interface TradeSettingsPresenterProvider {

    fun get(): TradeSettingsPresenter

    interface TradeSettingsPresenterBuilder :
        ComponentBuilder<TradeSettingsPresenterBuilder, TradeSettingsPresenterProvider> {
        fun withView(view: TradeSettingsView): TradeSettingsPresenterBuilder
    }

}
