/*
 * Gives trade screens a shared error path. Login-related failures open a warning dialog that leads
 * back to MainActivity, and any other error only shows a toast with the given message. Navigating
 * to login always means opening MainActivity.
 */
package app.trademenu

import app.base.InvalidInputException
import app.ui.BaseActivity
import app.util.DialogType
import app.util.showDialog
import app.util.showToast
import com.mirovel.android.core.configuration.trademodel.TradeUserLoginException
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.main.MainActivity
import core.MirovelCore

abstract class BaseTradeActivity : BaseActivity() {

    /**
     * The message defaults to a string resource, and cancelling the dialog is what triggers
     * navigateToLogin.
     */
    private fun showTradeNotLoginError(errorMessage: String = this.getString(R.string.Oturumunuz_guvenlik_nedeni_ile____)) {
        showDialog {
            it.message = errorMessage
            it.callback = DialogType.WARNING
            it.confirmText = "Tamam"
            it.onCancel = { navigateToLogin() }
        }
    }

    override fun navigateToLogin() {
        MainActivity.start(this)
    }

    /**
     * Calls the core service's logout first, then opens MainActivity through navigateToLogin.
     */
    fun logoutAndNavigate() {
        MirovelCore.getServiceI().logout()
        navigateToLogin()
    }

    fun handleError(throwable: Throwable, message: String) {
        // InvalidInputException is handled the same way as TradeUserLoginException, so the
        // caller's message is ignored for both.
        if (throwable is InvalidInputException || throwable is TradeUserLoginException) {
            showTradeNotLoginError()
        } else {
            showToast(message)
        }
    }
}
