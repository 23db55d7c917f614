/*
 * Returns a TradeFormViewModel from its create factory on every createHelper call.
 */
package app.trade.order

import app.tradeform.TradeFormViewModel

class TradeSettingsHelperProvider {

    fun createHelper(): TradeFormViewModel {
        return TradeFormViewModel.create()
    }
}
