/*
 * Binds one portfolio row: symbol code and description, three columns read by caller-supplied
 * keys, and an amount line that depends on the portfolio type. Columns keyed gainLoss or
 * totalGainLoss are coloured by the item's change direction, and all other columns are black. A
 * click passes the bound item to the caller's callback.
 */
package app.portfolio3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioItem
import com.mirovel.android.phillipcapital.R
import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.setTextColorRes
import app.util.show
import logging.ChangeDirection

class PortfolioRowViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.inflate(
        R.layout.row_portfolio_item
    )
) {

    private val textViewSymbolCode: TextView by bindView(R.id.rowPortfolioItem_textView_symbolCode)
    private val textViewColumn1: TextView by bindView(R.id.rowPortfolioItem_textView_column1)
    private val textViewColumn2: TextView by bindView(R.id.rowPortfolioItem_textView_column2)
    private val textViewColumn3: TextView by bindView(R.id.rowPortfolioItem_textView_column3)
    private val textViewSymbolDescription: TextView by bindView(R.id.rowPortfolioItem_textView_symbolDescription)
    private val textViewSymbolAmount: TextView by bindView(R.id.rowPortfolioItem_textView_Amount)
    private val viewDivider: View by bindView(R.id.rowPortfolioItem_view_divider)

    fun bind(
        portfolioItem: PortfolioItem,
        portfolioType: PortfolioType,
        column1Key: String,
        column2Key: String,
        column3Key: String,
        hideDivider: Boolean,
        onClick: (PortfolioItem) -> Unit
    ) {

        // Both branches set visibility, because a recycled holder may still carry the previous
        // row's state.
        if (hideDivider) {
            viewDivider.hide()
        } else {
            viewDivider.show()
        }

        textViewSymbolCode.text = portfolioItem.displayCode
        textViewSymbolDescription.text = portfolioItem.displayDescription
        // Each column shows whatever getData returns for its key, so the caller's keys decide the
        // content.
        textViewColumn1.text = portfolioItem.getData(column1Key)
        textViewColumn2.text = portfolioItem.getData(column2Key)
        textViewColumn3.text = portfolioItem.getData(column3Key)

        when (portfolioType) {
            PortfolioType.STOCK -> {
                // STOCK rows show the amountToSell value, and every other type shows netPoz
                // instead.
                textViewSymbolAmount.text =
                        "S. Adet: ${portfolioItem.getData("amountToSell")}"
            }
            else -> {
                textViewSymbolAmount.text =
                        "Net Poz: ${portfolioItem.getData("netPoz")}"
            }

        }


        // All three columns share the row's single change direction, so gainLoss and totalGainLoss
        // always get the same colour.
        applyGainLossColor(textViewColumn1, column1Key, portfolioItem.changeDirection)
        applyGainLossColor(textViewColumn2, column2Key, portfolioItem.changeDirection)
        applyGainLossColor(textViewColumn3, column3Key, portfolioItem.changeDirection)

        // The listener is replaced on each bind, so a recycled row reports the item it now shows
        // rather than an earlier one.
        itemView.setOnClickListener { onClick.invoke(portfolioItem) }
    }

    private fun applyGainLossColor(view: TextView, key: String, direction: ChangeDirection) {

        if (key == "gainLoss" || key == "totalGainLoss") {
            when (direction) {
                ChangeDirection.POSITIVE -> view.setTextColorRes(R.color.kelly_green)
                ChangeDirection.NEGATIVE -> view.setTextColorRes(R.color.red)
                ChangeDirection.NEUTRAL, ChangeDirection.NONE -> view.setTextColorRes(R.color.black)
            }
        } else {
            // Setting black explicitly resets a colour left over from an earlier gain/loss binding
            // of a recycled view.
            view.setTextColorRes(R.color.black)
        }
    }
}
