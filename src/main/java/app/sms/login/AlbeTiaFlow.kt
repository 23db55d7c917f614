/*
 * Runs an SMS login screen by bridging an AlbeTiaView to an AlbeTiaPresenter. initAuthHelper must
 * be called first, because it creates the presenter that submitSmsPassword and requestSms use. It
 * then requests the config for the first trader definition. The listener's callbacks then lead to
 * loadModel, to the SMS definition, to the hint text and to a countdown. requestSms and
 * submitSmsPassword start the plain and verification logins, and their results come back through
 * the same listener. The SMS definition, the latest auth response and a single TimeoutHelper are
 * shared between the callbacks and the timer code.
 */
package app.sms.login

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.configuration.trademodel.CountdownTextDefinition
import com.mirovel.android.core.configuration.trademodel.TraderDefinition
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.core.modulestrade.model.TradeAccountList
import app.network.Response
import app.config.TradeDefinitionCache
import format.number.FormattedNumber
import app.trade.LoginListener
import trade.TimeoutCallback
import trade.TimeoutHelper
import app.trade.AlbeTiaPresenter
import traderequest.TradeResponse

class AlbeTiaFlow(

    private val viewable: AlbeTiaView,
    private var authResponse: AlbeTiaResponse,
    private val responseParameters: StringMap,
    private val parameters: StringMap,
    private val smsEnabled: Boolean,
    private val tradeProperty: TradeDefinitionCache,

) {

    /**
     * Sends the typed code together with both parameter maps and the SMS flag. The outcome arrives
     * in onSmsVerifyFailed, onSmsVerifyError or onSmsVerifyStatusChanged.
     */
    fun submitSmsPassword(smsPw: String) {

        authHelper.startVerificationLogin(
            parameters,
            smsPw,
            responseParameters,
            smsEnabled
        )
    }

    fun initAuthHelper(lifecycleOwner: LifecycleOwner) {

        authHelper = AlbeTiaPresenter.create(lifecycleOwner, callback)

        // Only the trader definition at index 0 is used. Its load result arrives in
        // onTraderLoaded.
        authHelper.requestConfig(tradeProperty.traderDefinitionList.getTraderDefinition(0).id)
    }

    private lateinit var authHelper: AlbeTiaPresenter

    /**
     * This stays null until onSmsDefinitionLoaded runs. Until then, the instruction and countdown
     * texts come out null or empty.
     */
    private var smsDefinition: CountdownTextDefinition? = null
    private var timeoutHelper: TimeoutHelper? = null

    private val callback = object : LoginListener() {
        override fun onTraderLoaded(traderDefinition: TraderDefinition) {
            authHelper.loadModel()

        }

        override fun onSmsDefinitionLoaded(tradeSmsDefinition: CountdownTextDefinition) {
            smsDefinition = tradeSmsDefinition

            // "$1" in the definition text is the placeholder for the phone number
            val instructionTemplate: String? = smsDefinition?.textPrimary?.let {
                // Puts the phone number in place of "$1". For example, "Sent to $1" with "555"
                // gives "Sent to 555", and a null phone number gives "Sent to ".
                it.replace(
                    "\$1",
                    authResponse.phoneNumber ?: "",
                )
            }

            viewable.showSmsHint(instructionTemplate)

            // The server's checkDuration, converted through FormattedNumber, takes priority; the
            // definition's defaultCountdown is used only when the response has none.
            val countDownTime = if (authResponse.hasCheckDuration()) FormattedNumber.fromDouble(authResponse.checkDuration.toDouble()).intValue
            else smsDefinition!!.defaultCountdown

            startTimer(countDownTime)
        }

        override fun onDemandSmsError(responseInfo: Response) {
            viewable.showError("Login işlemi sırasında bir hata oluştu")
        }

        override fun onAccountListError(response: Response?) {
            super.onAccountListError(response)
            response?.message?.let { viewable.showServerError(it) }
        }

        override fun onAccountListFailed(
            response: TradeResponse<TradeAccountList>?,
            tag: StringMap?
        ) {
            super.onAccountListFailed(response, tag)
            response?.infoMessage?.let { viewable.showServerError(it) }
        }

        override fun onDemandSmsStatusChanged() {
            viewable.showProgress()
        }

        override fun onDemandSmsResponse(response: AlbeTiaResponse, tag: StringMap?) {
            // Replaces the stored response, so later text and timer values come from the newest
            // SMS request.
            authResponse = response
            val instructionTemplate = smsDefinition?.textPrimary?.let {
                it.replace(
                    "\$1",
                    authResponse.phoneNumber ?: ""
                )
            }

            viewable.showSmsInstruction(instructionTemplate)

            // The same duration rule as in onSmsDefinitionLoaded applies, but it reads from the
            // new response.
            val countDownTime =
                if (response.hasCheckDuration()) FormattedNumber.fromDouble(response.checkDuration.toDouble()).intValue
                else smsDefinition!!.defaultCountdown

            startTimer(countDownTime)
        }

        override fun onSmsVerifyError(responseInfo: Response) {
            viewable.showToast("Login işlemi sırasında bir hata oluştu")
        }

        override fun onSmsVerifyFailed(response: TradeResponse<AlbeTiaResponse>, tag: StringMap?) {
            viewable.showToast(response.infoMessage)
        }

        // Verification finishing is what tells the view that login is complete.
        override fun onSmsVerifyStatusChanged() {
            viewable.onLoginComplete()
        }

        override fun onLoginCompleted() {
            viewable.hideProgress()
        }
        override fun onDemandSmsFailed(
            response: TradeResponse<AlbeTiaResponse>,
            tag: StringMap?) {
            viewable.showError(response.infoMessage)
        }
    }

    fun pauseTimer() {
        timeoutHelper?.pause()
    }

    fun resumeTimer() {
        timeoutHelper?.resume()
    }

    fun requestSms() {
        // Requests a new SMS. The reply arrives in onDemandSmsResponse, which restarts the
        // countdown.
        authHelper.startPlainLogin(parameters, responseParameters)
    }

    /**
     * Clears the old helper's callback before cancelling it, so no further ticks or expiry from it
     * reach the view.
     */
    private fun resetTimer() {
        timeoutHelper?.run {
            callback = null
            cancel()
        }
    }

    fun startTimer(count: Int) {
        println("startTimer")
        // Only one countdown runs at a time; each start discards the previous helper first.
        resetTimer()

        timeoutHelper = TimeoutHelper.create(
            count,
            object: TimeoutCallback {
                override fun onTick(millisUntilFinished: String) {
                    // The tick value replaces "$1" in bold. For example, "$1 s left" with "42"
                    // gives "<b>42</b> s left".
                    viewable.showCountdown(
                        smsDefinition?.textCountDown?.replace(
                            "\$1",
                            "<b>$millisUntilFinished</b>"
                        ) ?: ""
                    )
                }

                override fun onExpired() {
                    smsDefinition?.textCountDownExpire?.let {
                        viewable.showTimeoutMessage(it)
                    }
                }
            })

        timeoutHelper?.start()
    }

}
