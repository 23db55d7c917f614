/*
 * Outcome of a trade check: success flag, buySellType, warnings and failures.
 */
package app.trademenu

import com.mirovel.android.core.modulestrade.model.OrderType

data class TradeValidationResult(
    val isSuccess: Boolean,
    val buySellType: OrderType,
    val warningMessages: List<String>, // warning message
    val failMessages: List<String> // fail message
)
