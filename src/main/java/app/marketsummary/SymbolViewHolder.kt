/*
 * Fills one summary cell from a symbol section. It shows the code, last value, percentage change
 * and update time, and colours them by the day's direction. An arrow shows the latest update's
 * direction, the background flashes on update and a mini line chart draws the section's details.
 * The chart is reloaded only when the symbol differs from the one tagged on the chart view, so
 * rebinding the same symbol keeps the current chart.
 */
package app.marketsummary

import android.graphics.drawable.TransitionDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.view.linechart.datamodel.ChartData
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.MiniLineChartView
import logging.ChangeDirection
import logging.Logger
import app.util.bindView
import app.util.inflate
import app.util.setTextColorRes
import app.marketpage.SymbolSection

class SymbolViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.cell_summary)) {

    private val container: LinearLayout by bindView(R.id.cullSummary_linearLayout_container)
    private val chartView: MiniLineChartView by bindView(R.id.cellSummary_miniLineChartView)
    private val codeView: TextView by bindView(R.id.cellSummary_textView_code)
    private val lastView: TextView by bindView(R.id.cellSummary_textView_last)
    private val changeArrowView: ImageView by bindView(R.id.cellSummary_imageView_changeArrow)
    private val changePercentageView: TextView by bindView(R.id.cellSummary_textView_changePercentage)
    private val timeView: TextView by bindView(R.id.cellSummary_textView_time)

    fun bind(summaryTopItem: SymbolSection, onClick: (SymbolDataItem) -> Unit) {
        codeView.text = summaryTopItem.item.displayCode
        // Values are read by field key from the item's data.
        lastView.text = summaryTopItem.item.getData("las")
        // A leading % is added, so a value of 1.25 shows as %1.25.
        changePercentageView.text = "%${summaryTopItem.item.getData("pdd")}"
        timeView.text = summaryTopItem.item.lastUpdate

        // The daily direction sets the text and line colours, and any value other than POSITIVE or
        // NEGATIVE falls to grey.
        when (summaryTopItem.item.dailyChangeDirection) {
            ChangeDirection.POSITIVE -> {
                changePercentageView.setTextColorRes(R.color.green_apple)
                chartView.setLineColor(R.color.green_apple)
                chartView.setFillColor(android.R.color.transparent)
            }
            ChangeDirection.NEGATIVE -> {
                changePercentageView.setTextColorRes(R.color.red_two)
                chartView.setLineColor(R.color.red)
                chartView.setFillColor(android.R.color.transparent)
            }
            else -> {
                changePercentageView.setTextColorRes(R.color.brown_grey)
                chartView.setLineColor(R.color.brown_grey)
                chartView.setFillColor(android.R.color.transparent)
            }
        }

        // The arrow follows updateDirection, a separate field from the daily direction, so the
        // arrow and the colours can point different ways.
        when (summaryTopItem.item.updateDirection) {
            ChangeDirection.POSITIVE -> changeArrowView.setImageResource(R.drawable.value_up_summary)
            ChangeDirection.NEGATIVE -> changeArrowView.setImageResource(R.drawable.value_down_summary)
            else -> changeArrowView.setImageResource(R.drawable.shape_value_neutral_summary)
        }

        if (summaryTopItem.item.isUpdated()) {
            // Nothing flashes unless the container background is a TransitionDrawable, because
            // otherwise the cast yields null.
            val backgroundDrawable = container.background as? TransitionDrawable
            backgroundDrawable?.startTransition(400)
            // Called right after startTransition, so the background goes back toward its first
            // layer rather than staying on the second.
            backgroundDrawable?.reverseTransition(800)
        }

        // The listener is set again on each bind so it captures the item this recycled holder now
        // shows.
        container.setOnClickListener {
            onClick(summaryTopItem.item)
        }

        Logger.log("SummaryTopFragment", "Tag: ${chartView.tag}")
        val details = summaryTopItem.details
        // The tag records which mobileCode the chart holds, so a recycled holder moving to another
        // symbol reloads it. With null details the chart keeps its previous data.
        if (chartView.tag != summaryTopItem.item.mobileCode && details != null) {
            chartView.tag = summaryTopItem.item.mobileCode
            // Each detail point becomes a ChartData of its close value and timestamp, in list
            // order.
            chartView.setData(details.map {
                ChartData.create(it.close, it.timestamp)
            })
            Logger.log("SummaryTopFragment", "UpdateData: Tag: ${chartView.tag}")
        }
    }
}
