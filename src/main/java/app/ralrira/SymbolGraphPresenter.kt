/*
 * Acts as the ChartView callback for a lazily built chart helper and turns its state, error and
 * list updates into calls on SymbolGraphView. loadRalriRa applies the detail and fixes the chart
 * type to OHLC with volume. It triggers the first load only once; after that, refreshGraph reloads
 * the chart.
 */
package app.ralrira

import app.zenbetro.ChartModule
import app.zenbetro.ChartPresenterFactoryImpl
import app.zenbetro.ChartView
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import core.MirovelCore
import app.network.ConnectionError
import app.network.Response

class SymbolGraphPresenter(private val viewable: SymbolGraphView) : ChartView {

    /**
     * Built on first use; ChartModule receives this presenter, so the helper's callbacks come back
     * to the overrides below.
     */
    private val symbolGraphHelper by lazy {
        ChartPresenterFactoryImpl.builder()
                .setContext(MirovelCore.getCoreModule())
                .setModule(ChartModule(this))
                .build()
                .get()
    }

    private var chartLoaded = false

    /**
     * Any state change shows loading, whatever connectionError holds.
     */
    override fun onStateChanged(connectionError: ConnectionError?) {
        viewable.showLoading()
    }

    override fun onItemUpdated(response: Response?) {
        viewable.showError(response?.message ?: "Bir hata oluştu, lütfen tekrar deneyin.")
    }

    /**
     * Needs at least three bars; for example, two bars or a null list fall through to the no-data
     * message.
     */
    override fun onListUpdated(response: Response?, ohlcBars: MutableList<OhlcBar>?) {
        if (ohlcBars != null && !ohlcBars.isEmpty() && ohlcBars.size > 2)
            viewable.showGraphData(ohlcBars)
        else
            viewable.showNoDataMessage("Bu sembole ait grafik verisi bulunmamaktadır")
    }

    fun refreshGraph() {
        symbolGraphHelper.refresh()
    }

    fun loadRalriRa(ralriRa: RalriRa) {

        symbolGraphHelper.applyDetail(ralriRa)
        symbolGraphHelper.chartSettings.chartType = ChartRequest.ChartType.OHLC_WITH_VOLUME

        // Only the first load refreshes the chart; later calls just apply the new detail and
        // licence text.
        if (!this.chartLoaded) {
            symbolGraphHelper.refresh()
            this.chartLoaded = true
        }

        viewable.showLicenseDescription(ralriRa.licenseDesc)
    }

}
