/*
 * Optional starting values for an order form: symbol, price and amount, each null by default.
 */
package viop.order

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulestrade.model.TradePrice

data class ViopOrderParameters(
    val symbol: Symbol? = null,
    val price: TradePrice? = null,
    val amount: Int? = null
)
