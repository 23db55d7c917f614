/*
 * Drives the login screen: it shows up to three server-defined login fields, keeps the texts the
 * user types, checks them together with the risk-notice checkbox, and runs the login through
 * LoginAuthRxAdapter. loadFields must finish first, because the loaded field list decides which
 * fields are shown, validated and sent. A successful login stores the risk acceptance and
 * navigates home. Each login error type maps to a message, an account error, or an SMS or OTP
 * verification screen that is handed the same field parameters.
 */
package app.login

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import app.base.ErrorMessages
import app.base.ServiceUnavailableException
import app.base.SessionExpiredException
import app.base.AlbeTiaResponseException
import app.base.AlbeTiaResultException
import app.config.PortalProperties
import app.util.StringUtils
import app.util.bindCompletable
import app.util.bindObservable
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.model.TradeModelHolder

class LoginPresenter(
        private val viewable: LoginView,
        private val loginAuthHelperRxAdapter: LoginAuthRxAdapter,
        private val portalProperty: PortalProperties,
        private val userPreferencesHelper: UserPreferencesHelper) {

    /**
     * Set by onFieldsLoaded; while null, no field is validated or sent.
     */
    private var fields: List<TradeModelHolder>? = null
    private var firstFieldText: CharSequence? = null
    private var secondFieldText: CharSequence? = null
    private var thirdFieldText: CharSequence? = null
    /**
     * Null until the checkbox is toggled or a stored acceptance is restored; only true passes
     * validation.
     */
    private var riskAccepted: Boolean? = null

    /**
     * Every check runs without stopping at the first failure, so all field errors and the risk
     * message appear together. Example: with two fields loaded, first text "a", second empty and
     * risk accepted, only the second error shows and the result is false.
     */
    private fun validateAndShowErrors(): Boolean {
        var result = true

        if (fields?.getOrNull(0) != null && StringUtils.isNullOrEmpty(firstFieldText)) {
            viewable.setFirstFieldErrorVisible(true)
            result = false
        }

        if (fields?.getOrNull(1) != null && StringUtils.isNullOrEmpty(secondFieldText)) {
            viewable.setSecondFieldErrorVisible(true)
            result = false
        }


        if (fields?.getOrNull(2) != null && StringUtils.isNullOrEmpty(thirdFieldText)) {
            viewable.setThirdFieldErrorVisible(true)
            result = false
        }

        if (riskAccepted != true) {
            result = false
            viewable.showError("Lütfen Risk Bildirimi Onaylayın")
        }

        if (result) {
            viewable.proceedToNextStep()
        }

        return result
    }

    /**
     * Keys each value by its field's tag and only includes fields that were loaded; null texts go
     * through toStringOrEmpty.
     */
    private fun buildFieldParameters(): StringMap {
        return StringMap().apply {
            fields?.getOrNull(0)?.let { put(it.field.tag, StringUtils.toStringOrEmpty(firstFieldText)) }
            fields?.getOrNull(1)?.let { put(it.field.tag, StringUtils.toStringOrEmpty(secondFieldText)) }
            fields?.getOrNull(2)?.let { put(it.field.tag, StringUtils.toStringOrEmpty(thirdFieldText)) }
        }
    }

    /**
     * Acceptance is persisted only after a successful login, so checkRiskAcceptance can restore it
     * on a later visit.
     */
    private fun onLoginSuccess() {
        saveRiskAcceptance()
        viewable.navigateToHome()
        viewable.hideProgress()
    }

    private fun onLoginError(remember: Boolean, e: Throwable) {

        viewable.hideProgress()

        when (e) {

            is ServiceUnavailableException -> {
                viewable.showError(ErrorMessages.getThrowableMessage(e))
                viewable.showAccountError()
            }
            is SessionExpiredException -> {
                val finalExceptionMessage = ErrorMessages.getThrowableMessage(e)
                // The configured phone number is appended unless the message already contains it;
                // for example, message "Blocked" with number "N" becomes "Blocked N".
                val correctPhoneNumber = portalProperty.serverExtras.getString("requiredPhoneNumberForBlocked")

                if (finalExceptionMessage.contains(correctPhoneNumber)) {
                    viewable.showError(ErrorMessages.getThrowableMessage(e))
                } else {
                    viewable.showError(ErrorMessages.getThrowableMessage(e) + " " + portalProperty.serverExtras.getString("requiredPhoneNumberForBlocked"))
                }
            }
            is AlbeTiaResultException -> {
                // Parameters are rebuilt from the current texts, so the verification screen
                // receives the same values this login sent.
                viewable.showSmsVerification(e.loginResponse, buildFieldParameters(), e.responseParameters, remember)
            }
            is AlbeTiaResponseException -> {
                viewable.showOtpVerification(e.loginResponse, buildFieldParameters(), e.responseParameters, remember)
            }
            else -> {
                viewable.showError(ErrorMessages.getThrowableMessage(e))
            }
        }
    }

    private fun ignoreError(e: Throwable) {
        // do nothing
    }

    /**
     * Each of the first three holders that exists is shown with its field label, and missing ones
     * are hidden. A holder label that survives trimOrNull counts as a prefilled value: it is put
     * in the view and enables login. The stored text is the untrimmed label, so a prefilled field
     * passes the empty check without input. Example: labels null and "123" leave the first field
     * empty, show "123" in the second, and enable login.
     */
    private fun onFieldsLoaded(fields: List<TradeModelHolder>) {
        this.fields = fields

        // enabled as soon as any loaded field comes with a prefilled value
        var canEnableLogin = false

        fields.getOrNull(0)?.let { field ->
            viewable.setFirstFieldVisible(true)
            viewable.setFirstFieldLabel(field.field.label)

            field.label?.let { StringUtils.trimOrNull(it) }?.let {
                viewable.setFirstFieldValue(it)
                canEnableLogin = true
            }

            firstFieldText = field.label
        } ?: run {
            viewable.setFirstFieldVisible(false)
        }

        fields.getOrNull(1)?.let { field ->
            viewable.setSecondFieldVisible(true)
            viewable.setSecondFieldLabel(field.field.label)

            field.label?.let { StringUtils.trimOrNull(it) }?.let {
                viewable.setSecondFieldValue(it)
                canEnableLogin = true
            }

            secondFieldText = field.label
        } ?: run {
            viewable.setSecondFieldVisible(false)
        }

        fields.getOrNull(2)?.let { field ->
            viewable.setThirdFieldVisible(true)
            viewable.setThirdFieldLabel(field.field.label)

            field.label?.let { StringUtils.trimOrNull(it) }?.let {
                viewable.setThirdFieldValue(it)
                canEnableLogin = true
            }

            thirdFieldText = field.label
        } ?: run {
            viewable.setThirdFieldVisible(false)
        }

        // Login stays disabled when no loaded field came prefilled.
        viewable.setLoginEnabled(canEnableLogin)
    }

    private fun saveRiskAcceptance() {
        userPreferencesHelper.setRiskChecked()
    }

    /**
     * The required-marker flag and the error flag both follow whether the text is blank; the text
     * is stored either way and checked again at login.
     */
    fun setFirstFieldText(text: CharSequence?) {
        viewable.setFirstFieldRequiredHidden(StringUtils.isNullOrBlank(text))
        firstFieldText = text
        viewable.setFirstFieldErrorVisible(StringUtils.isNullOrBlank(text))
    }

    fun setSecondFieldText(text: CharSequence?) {
        viewable.setSecondFieldRequiredHidden(StringUtils.isNullOrBlank(text))
        secondFieldText = text
        viewable.setSecondFieldErrorVisible(StringUtils.isNullOrBlank(text))
    }

    fun setThirdFieldText(text: CharSequence?) {
        viewable.setSecondFieldRequiredHidden(StringUtils.isNullOrBlank(text))
        thirdFieldText = text
        viewable.setThirdFieldErrorVisible(StringUtils.isNullOrBlank(text))
    }

    fun setRiskAccepted(accepted: Boolean) {
        this.riskAccepted = accepted
    }

    /**
     * A passing validation calls proceedToNextStep before progress is shown; the request uses the
     * field texts as they are at this moment.
     */
    fun login(remember: Boolean) {
        if (validateAndShowErrors()) {
            viewable.showProgress()
            loginAuthHelperRxAdapter.login(buildFieldParameters(), remember).bindCompletable()
                    .subscribe({ onLoginSuccess() }) { e -> onLoginError(remember, e) }
        }
    }

    @SuppressLint("CheckResult")
    fun loadFields(lifecycleOwner: LifecycleOwner) {
        // Load errors go to ignoreError, so a failed load leaves the form unchanged and shows no
        // message.
        loginAuthHelperRxAdapter.loadFields(lifecycleOwner)
                .bindObservable()
                .subscribe({ onFieldsLoaded(it) }) { e -> ignoreError(e) }
    }

    /**
     * Only restores an earlier acceptance; it never clears riskAccepted or unchecks the box.
     */
    fun checkRiskAcceptance() {
        if (userPreferencesHelper.isRiskChecked) {
            riskAccepted = true
            viewable.setRiskCheckboxChecked(true)
        }
    }

    companion object
}
