/*
 * Receives the presenter's output: progress toggling, message display, the SMS prompt and the two
 * completion signals.
 */
package app.albetia.presenter

import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse

interface AlbeTiaView {

    fun onLoginSuccess(response: AlbeTiaResponse?, apiParameters: StringMap)

    fun showMessage(message: String)

    fun showErrorMessage(message: String)

    /**
     * The message may be null when no OTP definition was delivered.
     */
    fun showSmsPrompt(message: String?)

    fun hideProgress()

    fun showProgress()

    fun showWarningMessage(message: String)

    fun onLoginFinished()
}
