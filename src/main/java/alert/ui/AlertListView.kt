/*
 * Display operations the list presenter calls: progress, errors, alert rows and an empty state.
 */
package alert.ui

import app.alert.Alert

interface AlertListView {
    fun showProgress()
    fun hideProgress()
    fun showErrorMessage(message: String)
    fun showAlerts(alertItems: List<Alert>, showDivider: Boolean)
    fun hideEmptyState()
    fun showEmptyState(message: String)
}
