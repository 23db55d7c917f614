/*
 * Connects an auth helper (the aliased app.trade.AlbeTiaPresenter) to an AlbeTiaView by
 * translating the helper's LoginListener callbacks into view calls. attach must run first, because
 * it creates the helper and starts the chain. In that chain, requestConfig leads to
 * onTraderLoaded, which calls loadDefinition, which leads to onOtpDefinitionLoaded and shows the
 * SMS prompt. login and loginWithSmsCode then forward the constructor's parameter maps to the
 * helper. Failures are shown as error, plain or warning messages depending on which step failed.
 */
package app.albetia.presenter

import androidx.lifecycle.LifecycleOwner
import app.config.TradeDefinitionCache
import app.trade.LoginListener
import app.trade.AlbeTiaPresenter as AlbeTiaAuthHelper
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.configuration.trademodel.TextDefinition
import com.mirovel.android.core.configuration.trademodel.TraderDefinition
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.core.modulestrade.model.TradeAccountList
import app.network.Response
import traderequest.TradeResponse

class AlbeTiaPresenter(
        private val viewable: AlbeTiaView,
        private var authResponse: AlbeTiaResponse,
        private var responseParameter: StringMap,
        private val parameters: StringMap,
        private val rememberMe: Boolean,
        private val tradeProperty: TradeDefinitionCache
) {

    /**
     * Holds the most recently delivered OTP text definition; it is null until
     * onOtpDefinitionLoaded runs.
     */
    private var trader: TextDefinition? = null

    /**
     * Assigned only in attach; calling login or loginWithSmsCode earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var albeTiaAuthHelper: AlbeTiaAuthHelper

    private val callback = object : LoginListener() {
        override fun onLoginCompleted() {
            viewable.showProgress()
        }

        // A null definition makes showSmsPrompt receive null, and a missing phone number replaces
        // the placeholder with an empty string.
        override fun onOtpDefinitionLoaded(e: TextDefinition?) {
            trader = e
            // "$1" in the text is replaced with the user's phone number
            viewable.showSmsPrompt(
                trader?.textPrimary?.replace(
                    "\$1",
                    authResponse.phoneNumber ?: ""
                )
            )
        }

        // Shows a fixed message whatever e contains, so transport error details never reach the
        // user.
        override fun onOtpVerifyError(e: Response?) {
            viewable.showErrorMessage("Login işlemi sırasında bir hata oluştu")
        }

        override fun onOtpVerifyFailed(response: TradeResponse<AlbeTiaResponse>, apiParameters: StringMap?) {
            viewable.showErrorMessage(response.infoMessage)
        }

        override fun onOtpVerifyStatusChanged() {
            viewable.onLoginFinished()
        }

        override fun onDemandSmsError(e: Response?) {
            viewable.showErrorMessage("Login işlemi sırasında bir hata oluştu")
        }

        override fun onDemandSmsFailed(response: TradeResponse<AlbeTiaResponse>, apiParameters: StringMap?) {
            // Unlike a verify failure, nothing is shown when infoMessage is null.
            response.infoMessage?.let { viewable.showMessage(it) }
        }

        override fun onDemandSmsStatusChanged() {
            viewable.hideProgress()
        }

        override fun onDemandSmsResponse(response: AlbeTiaResponse?, responseParameters: StringMap) {
            viewable.onLoginSuccess(response, responseParameters)
        }

        override fun onAccountListError(e: Response?) {
            // The superclass handling runs first and only adds the warning afterwards; the same
            // order applies to onAccountListFailed.
            super.onAccountListError(e)
            e?.message?.let { viewable.showWarningMessage(it) }
        }

        override fun onAccountListFailed(response: TradeResponse<TradeAccountList>, apiParameters: StringMap?) {
            super.onAccountListFailed(response, apiParameters)
            response.infoMessage?.let { viewable.showWarningMessage(it) }
        }

        // Continues the chain started in attach: once the trader is loaded, the OTP definition is
        // requested.
        override fun onTraderLoaded(traderDefinition: TraderDefinition) {
            println("onTraderSet")
            albeTiaAuthHelper.loadDefinition()
        }
    }

    fun loginWithSmsCode(smsPw: String) {
        // Sends the user-entered code together with the constructor's maps and remember-me flag.
        albeTiaAuthHelper.startSmsLogin(parameters, smsPw, responseParameter, rememberMe)
    }

    fun login() {
        albeTiaAuthHelper.startPlainLogin(parameters, responseParameter)
    }

    fun attach(lifecycleOwner: LifecycleOwner) {
        // Calling attach again replaces the helper and re-sends the config request.
        albeTiaAuthHelper = AlbeTiaAuthHelper.create(lifecycleOwner, callback)
        // Only the first trader definition in the cached list is used.
        albeTiaAuthHelper.requestConfig(tradeProperty.traderDefinitionList.getTraderDefinition(0).id)
    }

}
