/*
 * Configures a LineChart's grids, labels, last-value indicator and line once, at construction, and
 * then feeds it price data through a chart data manager. Bars from setGraphData and prices from
 * updateLastPrice go to the manager. Only chartListener writes to the chart: showList replaces the
 * series and showData appends one point. The label lambdas read the decimal fields each time they
 * format a label, so a later setDecimals call changes the text without reconfiguring the chart.
 */
package app.ralrira

import android.content.Context
import android.graphics.DashPathEffect
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.date.DateUtils
import app.util.date.LocalizedDate
import chart.ChartView as ChartDataListener
import chart.ChartPresenter as ChartDataManager
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.view.linechart.LineChart
import com.mirovel.android.core.view.linechart.datamodel.ChartData
import com.mirovel.android.core.view.linechart.helpers.PropertyLabel
import com.mirovel.android.core.view.linechart.helpers.PropertyLastIndicator
import com.mirovel.android.phillipcapital.R
import logging.DimensionUnit
import format.number.FormattedNumber
import java.util.concurrent.TimeUnit
import screen.ScreenSize
import screen.ScreenUtils
import app.util.getColorCompat

class LineChartPresenter(
    context: Context,
    private val lineChart: LineChart
) {

    /**
     * Fraction digits for the y-axis labels and for the last-value tag. Both start at 3 and are
     * read whenever a label is formatted, not captured at setup.
     */
    private var yDecimals: Int = 3
    private var lastIndicatorDecimals: Int = 3

    /**
     * Passes the manager's callbacks on to the view. These two overrides are the only places in
     * this class that put data into lineChart.
     */
    private val chartListener = object : ChartDataListener {

        override fun showData(chartData: ChartData) {
            lineChart.addData(chartData)
        }

        override fun showList(list: List<ChartData>) {
            // The list replaces the series. The 24 and TimeUnit.HOURS arguments are fixed and do
            // not depend on the data.
            lineChart.setData(list, 24, TimeUnit.HOURS)
        }

    }

    /**
     * Must stay below chartListener, because property initializers run top to bottom and this one
     * passes that listener in.
     */
    private val chartDataManager = ChartDataManager(chartListener)


    init {

        val screenSize = ScreenUtils.screenSize(context)
        // PHONE_320 screens get 3 x labels and every other size gets 4. The x grid uses the same
        // count.
        val numberOfLabels = if (screenSize == ScreenSize.PHONE_320) 3 else 4

        // Every size below is a DimensionUnit.DP amount converted with the context. Sizes that
        // need an Int go through toInt(), which drops the fraction, so 2.625 becomes 2.
        val dimensionUnit = DimensionUnit.DP
        // A color of 0 is fully transparent ARGB, so the y grid lines and the line fill are
        // invisible. The y grid still splits into 6 parts, matching the 6 y labels. The dash
        // effect draws 5 units, leaves 1 unit blank and starts at phase 0.
        lineChart.let {

            // y grid
            it.properties().gridY()
                    .setNumberOfGrid(6)
                    .setColorAll(0)
                    .setColorEnd(0)
                    .setSizeAll(dimensionUnit.toFloatPixels(context, 1))

            // y label
            it.properties()
                    .labelY()
                    .setNumberOfLabels(6)
                    .setLabelGravity(PropertyLabel.LabelGravity.END)
                    .setLabelPlacement(PropertyLabel.LabelPlacement.OUTSIDE)
                    .setLabelAlligment(PropertyLabel.LabelAlligment.CENTER)
                    .setLabelDisplayProvider { value -> formatYValue(value) }
                    .setMarginDistanceToAxis(dimensionUnit.toFloatPixels(context, 8).toInt())
                    .setTextColor(context.resources.getColor(R.color.brownish_grey))
                    .setTextFont(ResourcesCompat.getFont(context, R.font.sfpro_display_regular))
                    .setTextSize(dimensionUnit.toFloatPixels(context, 12).toInt())

            // x label
            it.properties().labelX()
                    .setNumberOfLabels(numberOfLabels)
                    .setTextColor(context.resources.getColor(R.color.brownish_grey))
                    .setTextFont(ResourcesCompat.getFont(context, R.font.sfpro_display_regular))
                    .setTextSize(dimensionUnit.toFloatPixels(context, 10).toInt())
                    .setLabelDisplayProvider { value -> formatXLabel(value) }
                    .setLabelGravity(PropertyLabel.LabelGravity.END)
                    .setLabelPlacement(PropertyLabel.LabelPlacement.OUTSIDE)
                    .setMarginDistanceToAxis(dimensionUnit.toFloatPixels(context, 5).toInt())
                    .setDrawStart(true)
                    .setDrawEnd(true)
                    .setEnableStartEndMargin(true)

            // x grid
            it.properties().gridX()
                    .setColorAll(context.resources.getColor(R.color.trasnparent))
                    .setNumberOfGrid(numberOfLabels)
                    .setDrawEnd(false)
                    .setDrawStart(false)
                    .setDrawGrid(false)

            // last indicator
            it.properties().lastIndicator()
                    .setBackgroundColor(it.getColorCompat(R.color.green_apple))
                    .setLineColor(it.getColorCompat(R.color.green_apple))
                    .setLabelDisplayProvider { value -> formatLastIndicator(value) }
                    .setLabelTextSize(dimensionUnit.toFloatPixels(context, 12).toInt())
                    .setLabelPaddingVertical(dimensionUnit.toFloatPixels(context, 3).toInt())
                    .setLabelPaddingHorizontal(dimensionUnit.toFloatPixels(context, 2).toInt())
                    .setLabelTypeface(ResourcesCompat.getFont(context, R.font.sfpro_display_medium))
                    .setLineStrokeWidth(dimensionUnit.toFloatPixels(context, 1).toInt())
                    .setIndicatorGravity(PropertyLastIndicator.IndicatorGravity.END)
                    .setShowLabel(true)
                    .setDraw(true)
                    .setLinePathEffect(DashPathEffect(floatArrayOf(dimensionUnit.toFloatPixels(context, 5), dimensionUnit.toFloatPixels(context, 1)), 0.0f))
                    .setDrawOnPlot(false)


            // line
            it.properties().line()
                    .setLineColor(ContextCompat.getColor(context, R.color.black))
                    .setLineSize(dimensionUnit.toFloatPixels(context, 1).toInt())
                    .setFillColor(0)

        }

    }

    /**
     * Formats a y-axis value with yDecimals fraction digits, so with the default, 12.5 is asked
     * for with three digits.
     */
    private fun formatYValue(value: Double): String {
        return FormattedNumber.fromDouble(value)
                .withFractionDigits(yDecimals)
                .toString()
    }

    /**
     * Treats the x value as epoch milliseconds and renders it as a localized date with the fixed
     * pattern shown.
     */
    private fun formatXLabel(value: Long): String {
        val localizedDate = LocalizedDate.fromEpochMillis(value)
        return DateUtils.formatLocalized(localizedDate, "DD.MM.YYYY")
    }

    /**
     * Matches formatYValue but uses lastIndicatorDecimals, so the tag's precision can differ from
     * the axis.
     */
    private fun formatLastIndicator(value: Double): String {
        return FormattedNumber.fromDouble(value)
                .withFractionDigits(lastIndicatorDecimals)
                .toString()
    }

    fun setGraphData(symbolGraphDataList: List<OhlcBar>) {
        chartDataManager.loadList(symbolGraphDataList)
    }

    /**
     * Triggers no redraw; the new counts apply at the next label formatting. It returns this so
     * the call can be chained.
     */
    fun setDecimals(yDecimals: Int, lastIndicatorDecimals: Int): LineChartPresenter {
        this.yDecimals = yDecimals
        this.lastIndicatorDecimals = lastIndicatorDecimals
        return this
    }

    fun updateLastPrice(ralriRa: RalriRa) {
        val lastPrice = ralriRa.lastPrice
        val lastPriceNumber = FormattedNumber.fromString(lastPrice)
        // Does nothing unless the parsed price is above zero and the detail has at least one row,
        // so a price of "0" or an empty ralriRaDataList leaves the chart as it is. The raw string
        // is passed on, not the parsed number, together with the first row's subTitle.
        if (lastPriceNumber.value > 0 && ralriRa.ralriRaDataList.size > 0) {
            chartDataManager.loadChartFromString(lastPrice, ralriRa.ralriRaDataList[0].subTitle)
        }
    }

}
