package trade.stockform

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import app.trade.request.StockOrderRequestType

/**
 * Initial state of the order form; every field except the symbol type is optional and null means
 * not preset.
 */
data class StockOrderParameters(
    val stockOrderSymbolType: StockOrderSymbolType = StockOrderSymbolType.STOCK,
    val stockOrderRequestType: StockOrderRequestType? = null,
    val dailyOrder: StockDailyOrder? = null,
    var symbol: Symbol? = null,
    val price: TradePrice? = null,
    val amount: Int? = null
)
