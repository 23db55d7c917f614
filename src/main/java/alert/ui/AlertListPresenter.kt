/*
 * Loads the saved alarms through the adapter and moves the list view between progress, list, empty
 * and error states. The lifecycle callbacks and refresh all end in loadAlarms, whose Single is run
 * through RxSubscribe.observeSingle. addFcmAlarm follows the same shape with its own result
 * handlers. The returned disposables are not kept, so nothing here cancels a pending request.
 */
package alert.ui

import android.annotation.SuppressLint
import app.alert.Alert
import app.base.ErrorMessages
import app.util.RxSubscribe

class AlertListPresenter(private val viewable: AlertListView, private val alertRxAdapter: AddAlertRxAdapter) {
    fun onResume() {
        viewable.showProgress()
        loadAlarms()
    }

    fun onStart() {
        viewable.showProgress()
        loadAlarms()
    }

    /**
     * Unlike onStart and onResume, refresh does not call showProgress before loading.
     */
    fun onRefresh() {
        loadAlarms()
    }


    @SuppressLint("CheckResult")
    fun addFcmAlarm(fcmAlarmItem: Alert) {
        viewable.run {
            showProgress()
            RxSubscribe.observeSingle(alertRxAdapter.fcmAlarm(fcmAlarmItem)).subscribe(
                    { alertItems -> onFcmAlarmsAdded(alertItems) },
                    { throwable -> onFcmAlarmAddError(throwable) })
        }
    }

    private fun onFcmAlarmsAdded(alertItems: List<Alert>?) {
        viewable.hideProgress()
        // isNullOrEmpty covers both null and empty, so the !! below cannot fail, and both cases
        // show the empty state message.
        if (alertItems.isNullOrEmpty().not()) {
            viewable.apply {
                hideEmptyState()
                showAlerts(alertItems!!, true)
            }
        } else {
            viewable.showEmptyState("Kayıtlı alarmınız bulunmamaktadır.")
        }
    }

    private fun onFcmAlarmAddError(throwable: Throwable) {
        viewable.apply {
            hideProgress()
            hideEmptyState()
            showErrorMessage(ErrorMessages.getThrowableMessage(throwable))
        }
    }

    @SuppressLint("CheckResult")
    private fun loadAlarms() {
        RxSubscribe.observeSingle(alertRxAdapter.loadAlarms()).subscribe(
                { alertItems -> onAlarmsLoaded(alertItems) }, { onAlarmsLoadError(it) })
    }

    private fun onAlarmsLoaded(alertItems: List<Alert>?) {
        viewable.hideProgress()
        if (alertItems.isNullOrEmpty().not()) {
            viewable.apply {
                hideEmptyState()
                showAlerts(alertItems!!, true)
            }
        } else {
            viewable.showEmptyState("Kayıtlı alarmınız bulunmamaktadır.")
        }
    }

    private fun onAlarmsLoadError(throwable: Throwable) {
        // Unlike onFcmAlarmAddError, the throwable's own message is not shown, and the empty state
        // is left as it was.
        viewable.hideProgress()
        viewable.showErrorMessage("Bir hata oluştu.")

    }

}
