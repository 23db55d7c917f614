/*
 * Lets the graph presenter show bars, loading, errors, a no-data message and a licence
 * description.
 */
package app.ralrira

import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar

interface SymbolGraphView {

    fun showError(errorMessage: String)

    fun showNoDataMessage(message: String)

    fun showLicenseDescription(licenseDesc: String)

    fun showGraphData(symbolGraphDataList: List<OhlcBar>)

    fun showLoading()

}
