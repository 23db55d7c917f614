/*
 * Lets a presenter show a loaded RalriRa with its list items and delayed flag, along with loading,
 * warning and error states.
 */
package app.ralrira

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

interface RalriRaView {

    fun showWarning(warningText: String)

    fun showLoading()

    fun hideLoading()

    fun showRalriRa(ralriRa: RalriRa, adapterItems: List<RalriRaAdapterItem>, isDelayed: Boolean)

    fun showError(errorMessage: String)

}
