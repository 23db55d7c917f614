/*
 * Loads licenses through the Rx adapter and drives a list screen from the result. onRetry shows
 * progress before loading, while refresh loads without it; both go through the one private load.
 * The stream passes only obtained licenses on to the list, while the full response is kept aside
 * to decide whether the buy button shows. Any error hides progress and shows a fixed message.
 */
package license

import android.annotation.SuppressLint
import app.config.PortalProperties
import app.util.applySchedulers
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseButton
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseStatus

internal class LicenseListPresenter(private val viewable: LicenseListView,
                                    private val licenseRxAdapter: LicenseRxAdapter,
                                    private val portalProperty: PortalProperties) {

    fun onStart() {

    }

    fun onRetry() {
        viewable.showProgress()
        loadLicenses()
    }

    fun refresh() {
        loadLicenses()
    }

    @SuppressLint("CheckResult")
    private fun loadLicenses() {
        // Holds the full response so the subscriber, which only receives obtained licenses, can
        // still look for purchasable ones.
        val initialLicenseList: MutableList<LicenseInfo> = ArrayList()
        licenseRxAdapter.getLicenses()
                .applySchedulers()
                .map { licenseList: List<LicenseInfo> ->
                    initialLicenseList.clear()
                    initialLicenseList.addAll(licenseList)
                    val obtainedList: MutableList<LicenseInfo> = ArrayList()
                    for (licenseInfo in licenseList) {
                        // Enum constants are singletons, so identity comparison selects the same
                        // entries as equality would.
                        if (licenseInfo.status === LicenseStatus.OBTAINED) {
                            obtainedList.add(licenseInfo)
                        }
                    }
                    obtainedList
                }
                .subscribe({ list: List<LicenseInfo>? ->
                    viewable.hideProgress()
                    viewable.clearError()
                    if (list != null && list.isNotEmpty()) {
                        viewable.showLicenseList()
                        // Each row gets a date text built from the start and end display dates,
                        // and a description looked up by a label key formed from the license
                        // level.
                        viewable.showLicenses(list.map {
                            LicenseItem(
                                it,
                                it.licenseName,
                                "Başlangıç Tarihi: ${it.startDateDisplay}       Bitiş Tarihi: ${it.endDateDisplay}",
                                portalProperty.labels.getLabel("label_desc_${it.licenceLevel}_Desc")
                            )
                        })
                    } else {
                        viewable.showEmptyState()
                        viewable.hideEmptyState()
                    }
                    val purchasableLicenseList: MutableList<LicenseInfo> = java.util.ArrayList()

                    // Purchasable means AVAILABLE with a BUY button; a single such license in the
                    // full response is enough to show the buy button.
                    for (licenseInfo in initialLicenseList) {
                        if (licenseInfo.status === LicenseStatus.AVAILABLE && licenseInfo.button === LicenseButton.BUY) {
                            purchasableLicenseList.add(licenseInfo)
                        }
                    }

                    if (purchasableLicenseList.isEmpty()) {
                        viewable.hideBuyButton()
                    } else {
                        viewable.showBuyButton()
                    }
                }, { e: Throwable? ->
                    viewable.hideProgress()
                    viewable.showError("Bir hata oluştu.")
                })
    }
}
