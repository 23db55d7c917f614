/*
 * Vertical row that builds its children in code: a line chart, a message line and a licence line,
 * the last two hidden at first. bindRalriRa passes the item to the graph presenter, which loads
 * the data, and to the chart presenter, which gets the last price. The graph presenter reports
 * back through the SymbolGraphView methods. Data shows the chart and hides the message; an error
 * or no-data message hides the chart and shows the text.
 */
package com.mirovel.android.phillipcapital.modules.ralrira

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.ralrira.LineChartPresenter
import app.ralrira.SymbolGraphPresenter
import app.ralrira.SymbolGraphView
import app.util.hide
import app.util.show
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.view.linechart.LineChart
import logging.DimensionUnit

/**
 * The chart row of the symbol detail: the symbol's series, a message line and the licence text,
 * which opens the licence screen when tapped.
 */
class SymbolChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), SymbolGraphView {

    private val lineChart = LineChart(context)
    private val textViewMessage = TextView(context)
    private val textViewLicense = TextView(context)
    private val presenter = SymbolGraphPresenter(this)
    private val lineChartPresenter = LineChartPresenter(context, lineChart)

    init {
        orientation = VERTICAL
        // The chart height is 200 in DimensionUnit.DP, converted and truncated to Int.
        addView(lineChart, LayoutParams(LayoutParams.MATCH_PARENT, DimensionUnit.DP.toFloatPixels(context, 200).toInt()))
        addView(textViewMessage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(textViewLicense, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textViewMessage.hide()
        textViewLicense.hide()
    }

    fun setOnLicenseButtonClick(onClick: () -> Unit) {
        // Only one listener is kept, so a second call replaces the first.
        textViewLicense.setOnClickListener { onClick() }
    }

    fun bindRalriRa(ralriRa: RalriRa) {
        presenter.loadRalriRa(ralriRa)
        lineChartPresenter.updateLastPrice(ralriRa)
    }

    override fun showError(errorMessage: String) {
        showMessage(errorMessage)
    }

    override fun showNoDataMessage(message: String) {
        showMessage(message)
    }

    override fun showLicenseDescription(licenseDesc: String) {
        textViewLicense.text = licenseDesc
        // Blank text, including whitespace only, hides the licence line; any other text shows it.
        if (licenseDesc.isBlank()) textViewLicense.hide() else textViewLicense.show()
    }

    override fun showGraphData(symbolGraphDataList: List<OhlcBar>) {
        textViewMessage.hide()
        lineChart.show()
        lineChartPresenter.setGraphData(symbolGraphDataList)
    }

    override fun showLoading() {
        // Loading only hides the message; the chart keeps its current visibility.
        textViewMessage.hide()
    }

    private fun showMessage(message: String) {
        // The chart and the message are shown exclusively; showGraphData reverses these two calls.
        lineChart.hide()
        textViewMessage.text = message
        textViewMessage.show()
    }
}
