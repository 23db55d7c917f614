/*
 * Trade module that supplies ViopOrderConditionPanel as its order request builder, so order forms
 * created through it carry the condition elements.
 */
package viop.order

import app.config.TradeDefinitionCache
import app.config.TradeSessionStore
import app.order.OrderScreenListener
import app.order.TradeModule
import app.trade.stockmodify.ViopOrderRequestBuilder

internal class ViopOrderPanelFactory(
    viopOrderCallback: OrderScreenListener
) : TradeModule(viopOrderCallback) {

    override fun createOrderValidator(
        tradeDefinitionCache: TradeDefinitionCache?,
        sessionStore: TradeSessionStore?,
    ): ViopOrderRequestBuilder {
        // Both nullable dependencies are passed through unchanged.
        return ViopOrderConditionPanel(
            tradeDefinitionCache = tradeDefinitionCache,
            sessionStore = sessionStore,
        )
    }
}
