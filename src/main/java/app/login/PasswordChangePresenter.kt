/*
 * Collects the old, new and confirmation passwords through setters that pass each value to the
 * view, then submit checks them locally and, when they pass, starts the adapter's change request.
 * Results come back on the subscription and are routed to the view: success shows a success state,
 * failure shows a message taken from the throwable, and both hide the loading indicator.
 */
package app.login

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.util.RxSubscribe
import app.util.StringUtils

class PasswordChangePresenter(private val viewable: PasswordChangeView, private val passwordChangeRxAdapter: PasswordChangeRxAdapter) {
    private var oldPassword: CharSequence? = null
    private var newPassword: CharSequence? = null
    private var confirmPassword: CharSequence? = null

    /**
     * Returns true only when all three fields are non-empty and new equals confirmation by text;
     * e.g. "ab"/"ab" passes, while "ab"/"ac" shows an error and fails. Any empty field shows the
     * same empty-field error.
     */
    private fun validate(): Boolean {
        if (!StringUtils.isEmpty(oldPassword) && !StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(confirmPassword)) {
            return if (newPassword.toString() == confirmPassword.toString())
                true
            else {
                viewable.showError("Şifreniz birbiri ile uyuşmuyor.")
                false
            }
        } else if (StringUtils.isEmpty(oldPassword) && StringUtils.isEmpty(newPassword) && StringUtils.isEmpty(confirmPassword)) {
            viewable.showError("Şifre boş bırakılamaz.")
        } else if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            viewable.showError("Şifre boş bırakılamaz.")
        }
        return false
    }

    /**
     * The emitted string is not used.
     */
    private fun onPasswordChangeSuccess(s: String) {
        viewable.showSuccess()
        viewable.hideLoading()
    }

    private fun onPasswordChangeError(e: Throwable) {
        viewable.hideLoading()
        viewable.showError(ErrorMessages.getThrowableMessage(e))
    }

    fun setNewPassword(password: CharSequence?) {
        viewable.setNewPassword(password)
        newPassword = password
    }

    fun setConfirmPassword(password: CharSequence?) {
        viewable.setConfirmPassword(password)
        confirmPassword = password
    }

    fun setOldPassword(password: CharSequence?) {
        viewable.setOldPassword(password)
        oldPassword = password
    }

    @SuppressLint("CheckResult")
    fun submit() {
        if (!validate()) {
            return
        }
        viewable.showLoading()
        RxSubscribe.rxSubscribe(passwordChangeRxAdapter.changePassword(StringUtils.asString(oldPassword), StringUtils.asString(newPassword)))
                .subscribe({ s -> onPasswordChangeSuccess(s) }, { e -> onPasswordChangeError(e) })
    }
}
