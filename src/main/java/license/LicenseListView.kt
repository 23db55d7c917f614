/*
 * Screen operations the list presenter calls for progress, errors, empty state, rows and the buy
 * button.
 */
package license

internal interface LicenseListView {
    fun showBuyButton()
    fun showEmptyState()
    fun hideBuyButton()
    fun showLicenses(licenseList: List<LicenseItem>)
    fun showLicenseList()
    fun showProgress()
    fun hideProgress()
    fun showError(message: String)
    fun clearError()
    fun hideEmptyState()
}
