/*
 * Holds the starting values for a stock order form. Every property has a default, so an empty
 * constructor gives a STOCK request with nothing preset. symbol is the only property that can be
 * reassigned after construction.
 */
package trade.stockform

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import app.trade.request4.OrderKind

data class StockOrderParameters(
    val symbolType: StockOrderSymbolType = StockOrderSymbolType.STOCK,
    val requestType: OrderKind? = null,
    val dailyOrder: StockDailyOrder? = null,
    var symbol: Symbol? = null,
    val price: TradePrice? = null,
    val amount: Int? = null
)
