/*
 * Screen callbacks the presenter drives: showing password fields, toggling loading, and reporting
 * errors or success.
 */
package app.login

interface PasswordChangeView {

    fun setNewPassword(password: CharSequence?)

    fun setConfirmPassword(password: CharSequence?)

    fun setOldPassword(password: CharSequence?)

    fun showLoading()

    fun showError(message: String)

    fun hideLoading()

    fun showSuccess()
}
