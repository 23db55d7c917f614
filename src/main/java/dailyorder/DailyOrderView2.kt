/*
 * Callbacks a detail screen implements to show progress, errors, messages and name/value details.
 */
package dailyorder

import com.mirovel.android.core.utilities.model.NameValue

interface DailyOrderView2 {

    fun showProgress()

    fun hideProgress()

    fun showError(throwable: Throwable)

    fun showErrorMessage(throwable: Throwable, message: String)

    fun showMessage(message: String)

    fun showDetails(details: List<NameValue>)
}
