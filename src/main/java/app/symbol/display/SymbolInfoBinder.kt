/*
 * Maps four kinds of symbol model onto the same SymbolInfoView calls: code, description, last
 * price, daily change in parentheses, percent change prefixed with %, and an update direction.
 * bindDataItem and bindDetail do nothing for null input, while bindContract and bindStock take
 * non-null models. The sources differ mainly in how their numbers become text.
 */
package app.symbol.display

import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

import app.util.formatNumber

class SymbolInfoBinder(private val view: SymbolInfoView) {

    fun bindDataItem(item: SymbolDataItem?) {
        item?.let {
            view.showCode(it.displayCode)
            view.showDescription(it.displayDesc)
            // Last price and percent come from getData lookups by the keys given and are shown
            // exactly as returned, without any formatNumber call.
            view.showLastPrice(it.getData("las"))

            // dailyDifference serves as the format pattern, with digitCount as its argument. The
            // contract and stock binders instead call formatNumber on a numeric difference.
            val differenceText = String.format(it.dailyDifference, it.digitCount)
            view.showDailyChange("($differenceText)", it.dailyChangeDirection)

            view.showPercentChange("%${it.getData("pdd")}", it.dailyChangeDirection)
            view.showUpdateDirection(it.dailyChangeDirection)
        }
    }

    fun bindDetail(detail: RalriRa?, useUpdateDirection: Boolean) {
        detail?.let {
            view.showCode(it.displayCode)
            view.showDescription(it.description)
            view.showLastPrice(it.symbolLastPrice)

            val differenceText = String.format(it.dailyDifference, it.digitCount)
            view.showDailyChange("($differenceText)", it.dailyChangeDirection)

            // The percentage is passed through formatNumber with 2, the same way the contract and
            // stock binders format theirs.
            view.showPercentChange(
                "%${it.percentageDailyDifferenceAsDouble.formatNumber(
                    2
                )}",
                it.dailyChangeDirection
            )

            // Only this binder lets the caller's flag pick updateDirection for the arrow. The
            // change texts keep dailyChangeDirection either way.
            val direction = if (useUpdateDirection) it.updateDirection else it.dailyChangeDirection
            view.showUpdateDirection(direction)
        }
    }

    fun bindContract(tradeContractDetail: TradeContractDetail) {
        view.showCode(tradeContractDetail.displayCode)
        view.showDescription(tradeContractDetail.description)
        // lastTradePrice supplies its own display string, so digitCount is not applied to the
        // price.
        view.showLastPrice(tradeContractDetail.lastTradePrice.display)

        val differenceText = tradeContractDetail.dailyDifference.formatNumber(
            tradeContractDetail.digitCount
        )
        view.showDailyChange("($differenceText)", tradeContractDetail.dailyChangeDirection)

        val percentageText = tradeContractDetail.dailyDifferencePercentage.formatNumber(
            2
        )
        view.showPercentChange("%$percentageText", tradeContractDetail.dailyChangeDirection)
        view.showUpdateDirection(tradeContractDetail.dailyChangeDirection)
    }

    fun bindStock(tradeStockDetail: TradeStockDetail) {
        view.showCode(tradeStockDetail.displayCode)
        view.showDescription(tradeStockDetail.description)
        // A non-empty symbolLastPrice is shown as is. An empty one falls back to
        // lastPrice.formatNumber(digitCount).
        val lastPrice = if (tradeStockDetail.symbolLastPrice.isNotEmpty()) {
            tradeStockDetail.symbolLastPrice
        } else {
            tradeStockDetail.lastPrice.formatNumber(
                tradeStockDetail.digitCount
            )
        }
        view.showLastPrice(lastPrice)

        val differenceText = tradeStockDetail.dailyDifference.formatNumber(
            tradeStockDetail.digitCount
        )
        view.showDailyChange("($differenceText)", tradeStockDetail.dailyChangeDirection)

        val percentageText = tradeStockDetail.dailyDifferencePercentage.formatNumber(
            2
        )
        view.showPercentChange("%$percentageText", tradeStockDetail.dailyChangeDirection)
        view.showUpdateDirection(tradeStockDetail.dailyChangeDirection)
    }
}
