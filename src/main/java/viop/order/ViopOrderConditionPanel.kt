/*
 * Order request builder that registers the inherited elements and then adds condition elements.
 * Condition price, type, contract and contract type start hidden. The serial code element keeps
 * its default state.
 */
package viop.order

import app.config.TradeDefinitionCache
import app.config.TradeSessionStore
import app.form.FormElement
import app.trade.stockmodify.ViopOrderRequestBuilder
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.OrderType

internal class ViopOrderConditionPanel(
    tradeDefinitionCache: TradeDefinitionCache?,
    sessionStore: TradeSessionStore?,
) : ViopOrderRequestBuilder(
    tradeDefinitionCache,
    sessionStore,
) {

    /**
     * Adds nothing to the inherited display map. The side is passed through unchanged.
     */
    override fun toDisplayMap(buySellType: OrderType?): Map<String, String> {
        return super.toDisplayMap(buySellType)
    }

    override fun registerRequiredElements() {
        // The base set is registered before any condition element is added.
        super.registerRequiredElements()

        // These four condition elements are created with state GONE, so they stay hidden until
        // other code changes their state.
        addElement(
            FormElement.create("ELEMENT_CONDITION_PRICE")
                .apply { state = ControlState.GONE }
        )

        addElement(
            FormElement.create("ELEMENT_CONDITION_TYPE")
                .apply { state = ControlState.GONE }
        )

        addElement(
            FormElement.create("ELEMENT_CONDITION_CONTRACT")
                .apply { state = ControlState.GONE }
        )

        addElement(
            FormElement.create("ELEMENT_CONDITION_CONTRACT_TYPE")
                .apply { state = ControlState.GONE }
        )

        // Unlike the four above, no state is set here, so the element keeps whatever
        // FormElement.create gives it.
        addElement(
            FormElement.create("ELEMENT_CONDITION_SERIAL_CODE")
        )
    }
}
