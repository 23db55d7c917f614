/*
 * Wraps one depth level with its buy and sell percentages, and copies the level's nullable text
 * fields and update flags into properties that the row view holder reads.
 */
package app.galvono

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel

data class DepthLevelWithPercentage(
    val seldaLixLevel: SeldaLixLevel,
    val cumulativePercentageBuy: Double,
    val cumulativePercentageSell: Double,
    val percentageBuy: Double,
    val percentageSell: Double
) {

    /**
     * These are copied once, when the object is built. Because they are declared in the body,
     * equals, hashCode and the componentN functions ignore them and use only the five constructor
     * values.
     */
    val amountBuy: String? = seldaLixLevel.amountBuy
    val amountSell: String? = seldaLixLevel.amountSell
    val lastUpdateBuy: String? = seldaLixLevel.lastUpdateBuy
    val lastUpdateSell: String? = seldaLixLevel.lastUpdateSell
    val orderCountBuy: String? = seldaLixLevel.orderCountBuy
    val orderCountSell: String? = seldaLixLevel.orderCountSell
    val valueBuy: String? = seldaLixLevel.valueBuy
    val valueSell: String? = seldaLixLevel.valueSell

    /**
     * When a flag is true, the view holder flashes the background of that side.
     */
    val buyUpdated: Boolean = seldaLixLevel.isBuyUpdated
    val sellUpdated: Boolean = seldaLixLevel.isSellUpdated

    /**
     * Prints under the name SeldaLixLevelWithPercentage, not the class name.
     */
    override fun toString(): String {
        return "SeldaLixLevelWithPercentage(" +
            "seldaLixLevel=$seldaLixLevel, " +
            "cumulativePercentageBuy=$cumulativePercentageBuy, " +
            "cumulativePercentageSell=$cumulativePercentageSell, " +
            "percentageBuy=$percentageBuy, " +
            "percentageSell=$percentageSell" +
            ")"
    }
}
