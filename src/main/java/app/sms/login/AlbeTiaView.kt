package app.sms.login

/**
 * Screen callbacks used by AlbeTiaFlow; text arguments may contain bold markup or be null.
 */
interface AlbeTiaView {
    fun showSmsHint(textPrimary: String?)
    fun showSmsInstruction(textPrimary: String?)
    fun showError(error: String)
    fun showProgress()
    fun hideProgress()
    fun showCountdown(countdown: String?)
    fun onLoginComplete()
    fun showServerError(error: String)
    fun showToast(info: String)
    fun showTimeoutMessage(timeOutMsg: String?)
}
