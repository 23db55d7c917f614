/*
 * Passive view driven by LoginPresenter. It covers three login fields, each with visibility,
 * label, value and error state, plus progress, error messages, navigation home and the hand-off to
 * SMS or OTP verification.
 */
package app.login

import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse

interface LoginView {

    fun setFirstFieldRequiredHidden(hidden: Boolean)
    fun setFirstFieldErrorVisible(visible: Boolean)
    fun setFirstFieldLabel(label: String)
    fun setFirstFieldValue(value: CharSequence?)
    fun setFirstFieldVisible(visible: Boolean)

    fun setSecondFieldRequiredHidden(hidden: Boolean)
    fun setSecondFieldErrorVisible(visible: Boolean)
    fun setSecondFieldLabel(label: String)
    fun setSecondFieldValue(value: CharSequence?)
    fun setSecondFieldVisible(visible: Boolean)

    fun setThirdFieldErrorVisible(visible: Boolean)
    fun setThirdFieldLabel(label: String)
    fun setThirdFieldVisible(visible: Boolean)
    fun setThirdFieldValue(value: CharSequence)

    fun setLoginEnabled(enabled: Boolean)

    fun showError(message: String)

    fun showProgress()
    fun hideProgress()

    fun navigateToHome()
    fun showAccountError()

    /**
     * Receives the server response, the entered values keyed by field tag, the server's parameters
     * and the remember flag, so verification can continue the same login.
     */
    fun showOtpVerification(loginResponse: AlbeTiaResponse, parameters: StringMap, responseParameters: StringMap, saveLogin: Boolean)
    fun showSmsVerification(loginResponse: AlbeTiaResponse, parameters: StringMap, responseParameters: StringMap, saveLogin: Boolean)

    /**
     * Called by validation once every check passes, before the login request starts.
     */
    fun proceedToNextStep()

    fun setRiskCheckboxChecked(checked: Boolean)
}
