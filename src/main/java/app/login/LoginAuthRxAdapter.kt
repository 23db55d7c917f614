/*
 * Turns the callback-driven login presenter into RxJava streams. loadFields creates the presenter
 * when subscribed and emits the login field list. login starts a PIN login that completes or fails
 * from the callbacks that follow. One listener object receives every callback and forwards it to
 * whichever emitter is stored in resultCallback or fieldsCallback, so only the latest subscriber
 * of each stream hears results. loadFields must have been subscribed before login, since login
 * reuses the presenter that loadFields creates.
 */
package app.login

import androidx.lifecycle.LifecycleOwner
import app.base.AppException
import app.base.InvalidInputException
import app.base.ServiceUnavailableException
import app.base.SessionExpiredException
import app.base.AlbeTiaResponseException
import app.base.AlbeTiaResultException
import app.config.TradeDefinitionCache
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.configuration.trademodel.FieldDefinitionList
import com.mirovel.android.core.configuration.trademodel.TraderDefinition
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponseType
import com.mirovel.android.core.modulestrade.model.TradeAccountList
import com.mirovel.android.core.modulestrade.model.TradeModelHolder
import app.network.Response
import app.trade.LoginListener
import app.trade.AlbeTiaPresenter
import traderequest.TradeResponse
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Wraps the callback-based AlbeTiaPresenter in reactive types; callbacks are forwarded to
 * whichever subscriber is current.
 */
class LoginAuthRxAdapter(private val tradeProperty: TradeDefinitionCache) {

    /**
     * Assigned only inside the loadFields subscription; reading it before that fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var albeTiaAuthHelper: AlbeTiaPresenter
    /**
     * Emitters of the current subscribers; a callback that arrives while the matching emitter is
     * null is dropped.
     */
    private var resultCallback: CompletableEmitter? = null
    private var fieldsCallback: SingleEmitter<List<TradeModelHolder>>? = null

    private val albeTiaAuthCallback = object : LoginListener() {

        override fun onLoginCompleted() {
            resultCallback?.onComplete()
        }

        // Loading the trader definition leads straight into loading accounts; success or failure
        // is reported later through the login or account-list callbacks.
        override fun onTraderLoaded(traderDefinition: TraderDefinition) {
            albeTiaAuthHelper.loadAccounts()
        }

        override fun onLoginError(responseInfo: Response) {
            resultCallback?.onError(ServiceUnavailableException("Login işlemi sırasında bir hata oluştu"))
        }

        override fun onAccountListError(responseInfo: Response?) {
            super.onAccountListError(responseInfo)
            resultCallback?.onError(AppException(responseInfo?.getMessage()
                    ?: "Login işlemi sırasında bir hata oluştu"))
        }

        override fun onLoginFieldsLoaded(definition: FieldDefinitionList, fields: List<TradeModelHolder>, forceSelectAccount: Boolean) {
            fieldsCallback?.onSuccess(fields)
        }

        // SMS and OTP steps become distinct exception types carrying the response and parameters,
        // so LoginPresenter can open the matching verification screen. Any other non-null status
        // type counts as a completed login, and a null response emits nothing.
        override fun onLoginNextStep(response: AlbeTiaResponse?, responseParameters: StringMap) {
            response?.let { loginResponse ->
                if (loginResponse.type?.type != null) {
                    when (loginResponse.type?.type) {
                        AlbeTiaResponseType.LoginStatus.SMS -> {
                            resultCallback?.onError(AlbeTiaResultException(loginResponse, responseParameters))
                        }
                        AlbeTiaResponseType.LoginStatus.OTP -> {
                            resultCallback?.onError(AlbeTiaResponseException(loginResponse, responseParameters))
                        }
                        else -> {
                            resultCallback?.onComplete()
                        }
                    }
                } else {
                    // A response with no login status type is treated as a failed login.
                    resultCallback?.onError(ServiceUnavailableException("Login işlemi sırasında bir hata oluştu"))
                }
            }
        }

        // Checks run in order, so a blocked account takes precedence over an invalid session or
        // expired SMS; a null response emits nothing on the login stream.
        override fun onLoginFailed(albeTiaResponseTradeResponse: TradeResponse<AlbeTiaResponse>?, responseParameters: StringMap?) {
            albeTiaResponseTradeResponse?.let { res ->
                when {
                    res.isBlockedAccount -> resultCallback?.onError(SessionExpiredException(res.infoMessage))
                    res.isInvalidSession || res.isSmsExpired -> resultCallback?.onError(InvalidInputException(res.infoMessage))
                    else -> resultCallback?.onError(AppException(res.infoMessage))
                }
            }
        }

        override fun onLoginStatusChanged() {
        }

        override fun onAccountListFailed(accountListTradeResponse: TradeResponse<TradeAccountList>?, responseParameters: StringMap?) {
            // A null response is ignored entirely, including the base-class handling.
            accountListTradeResponse?.let {
                super.onAccountListFailed(accountListTradeResponse, responseParameters)
                resultCallback?.onError(AppException(accountListTradeResponse.infoMessage
                        ?: "Login işlemi sırasında bir hata oluştu"))
            }
        }

        // If no field list was emitted before loading finished, the fields Single fails here with
        // a generic error.
        override fun onLoadingFinished() {
            super.onLoadingFinished()
            fieldsCallback?.onError(AppException("Login işlemi sırasında bir hata oluştu"))
        }
    }

    /**
     * Each subscription builds a new presenter bound to the given lifecycle and requests
     * configuration for the trader definition at index 0 of the cache.
     */
    fun loadFields(lifecycleOwner: LifecycleOwner): Single<List<TradeModelHolder>> = Single.create<List<TradeModelHolder>> {
        albeTiaAuthHelper = AlbeTiaPresenter.create(lifecycleOwner, albeTiaAuthCallback)
        fieldsCallback = it
        albeTiaAuthHelper.requestConfig(tradeProperty.traderDefinitionList.getTraderDefinition(0).id)
    }

    fun login(stringMap: StringMap, remember: Boolean): Completable {
        // Clearing first means callbacks arriving before the new Completable is subscribed reach
        // no emitter instead of a previous subscriber.
        resultCallback = null
        return Completable.create {
            resultCallback = it
            // The emitter is stored before the request starts so that an immediate callback
            // already finds it.
            albeTiaAuthHelper.startPinLogin(stringMap, remember)
        }
    }
}
