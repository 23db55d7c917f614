/*
 * Screen actions the splash presenter calls to move on to the tutorial or main screen and to show
 * messages, alerts and update dialogs.
 */
package app.splash

interface SplashView {
    fun showTutorial()
    fun openMainScreen()
    fun hideSplash()
    fun showMessage(message: String)
    fun showAlertWithCancel(message: String, buttonText: String)
    fun showAlert(message: String, buttonText: String)
    fun showToast(message: String)
    /**
     * This is the only dialog here that accepts a null message.
     */
    fun showForceUpdateDialog(
        message: String?, title: String?, firstButtonText: String, secondButtonText: String
    )
    fun showDialogWithButtons(
        message: String, title: String?, firstButtonText: String, secondButtonText: String,
        cancelable: Boolean
    )
}
